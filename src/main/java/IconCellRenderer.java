/*
 * Draws each JTree row with this one label instance, reused for every row.
 * getTreeCellRendererComponent loads the node's text, icon, font and colours into the label and
 * returns it. paintComponent then fills the text area, draws the selection border and lets the
 * label paint its icon and text. Colours come from the UIManager tree keys, read once in the
 * constructor.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

// ***************************************
// Visuellement : Affichage de l'arbo
// ***************************************
class IconCellRenderer extends MyJLabel implements TreeCellRenderer {
       protected Color m_textSelectionColor;
       protected Color m_textNonSelectionColor;
       protected Color m_bkSelectionColor;
       protected Color m_bkNonSelectionColor;
       protected Color m_borderSelectionColor;

       protected boolean m_selected;

       public IconCellRenderer() {
               super();
               m_textSelectionColor =
                  UIManager.getColor("Tree.selectionForeground");
               m_textNonSelectionColor =
                  UIManager.getColor("Tree.textForeground");
               m_bkSelectionColor =
                  UIManager.getColor("Tree.selectionBackground");
               m_bkNonSelectionColor =
                  UIManager.getColor("Tree.textBackground");
               m_borderSelectionColor =
                  UIManager.getColor("Tree.selectionBorderColor");
               // Not opaque, so the label does not paint its own background. paintComponent fills
               // only the part after the icon, leaving the icon on the tree's background.
               setOpaque(false);
      }

      public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

               // The value must be a DefaultMutableTreeNode with a non-null user object, or the
               // cast or toString fails.
               DefaultMutableTreeNode node =
                  (DefaultMutableTreeNode)value;
               Object obj = node.getUserObject();
               setText(obj.toString());

               // A Boolean user object shows a placeholder text in place of its own value.
               if (obj instanceof Boolean)
            	   setText("Retrieving data...");

               // IconData chooses the icon: directories show the expanded or closed icon by state,
               // and other nodes show the file icon. Any other object gets no icon.
               if (obj instanceof IconData) {
                  IconData idata = (IconData)obj;
                  if (idata.isDirectory()) {
                          if (expanded)
                                 setIcon(idata.getExpandedIcon());
                          else
                                 setIcon(idata.getClosedIcon());
                  }
                  else
                         setIcon(idata.getFileIcon());
               }
               else
                      setIcon(null);

               setFont(tree.getFont());
               setForeground(sel ? m_textSelectionColor :
                         m_textNonSelectionColor);

               setBackground(sel ? m_bkSelectionColor :
                         m_bkNonSelectionColor);

               // Kept for paintComponent, which runs after this call on the same reused instance.
               m_selected = sel;
               return this;
      }

      public void paintComponent(Graphics g) {
               Color bColor = getBackground();
               Icon icon = getIcon();

               g.setColor(bColor);
               int offset = 0;
               // Example: a 16-pixel icon with a 4-pixel gap gives offset 20, so the fill and
               // border start at x=20.
               if(icon != null && getText() != null)
                      offset = (icon.getIconWidth() + getIconTextGap());
               g.fillRect(offset, 0, getWidth() - 1 - offset,
                                                    getHeight() - 1);

               // Only selected rows get the border, drawn over the same area as the fill.
               if (m_selected) {
                      g.setColor(m_borderSelectionColor);
                      g.drawRect(offset, 0, getWidth()-1-offset, getHeight()-1);
               }
               super.paintComponent(g);
      }
}
