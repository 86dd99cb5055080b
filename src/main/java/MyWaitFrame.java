/*
 * Shows a message in a label or a text area, with a close button beneath it; on request the
 * message blinks by switching its colour between black and red every two seconds under a Swing
 * Timer. The blinking component's own constructor creates and starts the timer. The constructor
 * lays out the message and button in a grid panel, shows the window and moves it to ten pixels
 * from the left edge, a third of the way down the screen. The timer and the blinking flag are
 * static, so every open frame shares them.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class MyWaitFrame extends Fenetre {
    
    static final Color defaultColor = Color.black;
    static final Color blinkingColor = Color.red;
    static Timer theTimer;
    static Boolean isBlinking = false ;
    
    private BlinkingLabel messageLabel;
    private BlinkingTextArea messageTextArea;
    private JButton button;
    private JPanel messagePanel;
    
    public Timer createLabelTimer() {
        // alterne la couleur du libellé à chaque tic
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Color currentColor = messageLabel.getForeground() ;
                Color defaultColor = MyWaitFrame.defaultColor;
                Color blinkingColor = MyWaitFrame.blinkingColor;
                // Each 2000 ms tick toggles the colour: black becomes red, and any other colour
                // goes back to black.
                if (currentColor.equals(defaultColor)) {
                    messageLabel.setForeground(blinkingColor);
                } else {
                    messageLabel.setForeground(defaultColor);
                }
            }
        };
        // Returned unstarted; the blinking component's constructor starts it.
        Timer timer = new Timer(2000, listener);
        return timer;
    }
    
    public Timer createTextAreaTimer() {
        // alterne la couleur de la zone de texte à chaque tic
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Color currentColor = messageTextArea.getForeground() ;
                Color defaultColor = MyWaitFrame.defaultColor;
                Color blinkingColor = MyWaitFrame.blinkingColor;
                if (currentColor.equals(defaultColor)) {
                    messageTextArea.setForeground(blinkingColor);
                } else {
                    messageTextArea.setForeground(defaultColor);
                }
            }
        };
        Timer timer = new Timer(2000, listener);
        return timer;
    }
    
    /**
     * The timer listener reads messageLabel, which is assigned only after this constructor
     * returns; the first tick comes 2000 ms later, by which point the field is set.
     */
    class BlinkingLabel extends MyJLabel {
        public BlinkingLabel(String s, Boolean b) {
            super();
            this.setText(s);
            if (b) {
                theTimer = createLabelTimer();
                theTimer.start();
            }
        }
    }
    
    class BlinkingTextArea extends JTextArea { 
        public BlinkingTextArea(String s, Boolean b) {
            super();
            this.setText(s);
            if (b) { 
                theTimer = createTextAreaTimer();
                theTimer.start();
            }
        }
    }
    
    public MyWaitFrame(String message, String typeComposant, Boolean isBlinking) {
        super();
        this.setTitle(Dico.getText("ERREUR_attention"));
        MyWaitFrame.isBlinking=isBlinking;
        // Frame Container
        Container c = this.getContentPane();
        c.setBackground(Color.white);
        
        // panel de message
        messagePanel = new JPanel();
        messagePanel.setOpaque(false);
        ct = new GridBagConstraints();
        gb = new GridBagLayout();
        messagePanel.setLayout(gb);
        Insets margeCadreLibelleMessage;
        int dh = 10;
        // Ten pixels of margin on the top, left and bottom and none on the right, used for both
        // the message and the button.
        margeCadreLibelleMessage = new Insets(dh, dh, dh, 0);
        Utils.definitCtr(ct, messagePanel, gb);
        // ajout à gb:
        if (typeComposant.equals("Label")) {
            messageLabel = new BlinkingLabel(message,isBlinking);
            messageLabel.setFont(new Font (Pref.fonts, Font.BOLD, Pref.taille));
            Utils.constCtr(messageLabel, margeCadreLibelleMessage, 0, 0, 1, 1, 0, 0, "NONE", "CENTER");
        }
        else { // TextArea
            messageTextArea = new BlinkingTextArea(message,isBlinking); 
            messageTextArea.setFont(new Font (Pref.fonts, Font.BOLD, Pref.taille));
            Utils.constCtr(messageTextArea, margeCadreLibelleMessage, 0, 0, 1, 1, 0, 0, "NONE", "CENTER");
        }
        
        // bouton
        button = new JButton(Dico.getText("m_fermer"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                exit();
            }
        });
        // The button goes in row 1, under the message in row 0.
        Utils.constCtr(button, margeCadreLibelleMessage, 0, 1, 1, 1, 0, 0, "NONE", "CENTER");
        
        // ajout de messagePanel (contenant le message) à la fenêtre
        c.add(messagePanel);
        
        // affichage
        this.afficheFenetre();
        
        // placement
        // (bricolage pour n'afficher la fenêtre que sur l'écran le plus à gauche)
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getScreenSize();
        int x = 10;
        int y = (int) d.height/3;
        this.setLocation(x, y);
    }
    
    /**
     * exit
     * Arrête le clignotement éventuel et ferme la fenêtre
     */
    protected void exit() {
        // Reads the static flag and timer, so it acts on whatever the most recently constructed
        // frame stored there.
        if ( MyWaitFrame.isBlinking == true ) MyWaitFrame.theTimer.stop();
        this.dispose();
    }
    
    
} // MyWaitFrame
