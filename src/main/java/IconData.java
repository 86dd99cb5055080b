/*
 * Holds the icons and the user object of one tree node. A node counts as a directory exactly when
 * no file icon is given.
 */
import javax.swing.Icon;

// ***************************************
// Pour y gerer les icones des elements.
// ***************************************
class IconData {
       protected Icon   m_closedIcon;
       protected Icon   m_expandedIcon;
       protected Icon   m_fileIcon;
       protected Object m_data;
 protected boolean m_isDirectory;

       public IconData(Icon closedIcon, Icon expandedIcon, Icon fileIcon, Object data) {
      m_closedIcon = closedIcon;
      m_expandedIcon = expandedIcon;
      m_fileIcon = fileIcon;
      m_data = data;
      m_isDirectory = true;
      // A non-null file icon makes this a file node, whatever the other icons are.
      if (fileIcon != null) m_isDirectory = false;
       }

       public Icon getClosedIcon() {
      return m_closedIcon;
       }

       public Icon getExpandedIcon() {
      // With no expanded icon, an open directory reuses its closed icon.
      return m_expandedIcon!=null ? m_expandedIcon : m_closedIcon;
       }

       public Icon getFileIcon() {
      return m_fileIcon;
       }

       public Object getObject() {
      return m_data;
       }

       @Override
       public String toString() {
      // The tree shows this text, so a null data object makes toString fail.
      return m_data.toString();
       }

 public boolean isDirectory(){
  return m_isDirectory;
 }
}
