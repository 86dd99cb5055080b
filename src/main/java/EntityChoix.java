import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *  description  : Ce type d'objet encapsule une fenetre de Choix
 *  sur une Entity du package Entity la fenetre demandee
 */
public class EntityChoix extends FenetreChoix {

    /**
     * Incremented before the duplicate check. A rejected instance calls exit(), which decrements
     * it again.
     */
    protected static int nbInstances = 0; // nombre d'instances de EntityChoix ouvertes
    protected static java.util.Vector instanceList = new Vector(); // liste des instances de EntityChoix
    protected String prefixeCls;

    public EntityChoix(String fichier, String item) {

        if (Pref.debug) {
            System.out.println("Const. " + item + "Choix ()");
        }

        nbInstances++;

        if (Pref.debug) {
            System.out.println(item + "Choix () nb fenetres 'Entity' ouvertes = " + nbInstances);
        }

        /* detecte si une fenetre est deja ouverte */
        if (nbInstances > 1) {
            toBeOpen = true;
            // Only earlier instances are checked. This one is not in instanceList yet, so
            // nbInstances - 1 equals its size. Only one choice window per menu item is allowed.
            for (int i = 0; i < nbInstances - 1; i++) {

                /* recupere l ' instance */
                EntityChoix cpVLCl = (EntityChoix) instanceList.elementAt(i);

                if (cpVLCl.menuItem.equals(item)) {
                    toBeOpen = false;
                    break;
                }
            }
            if (!toBeOpen) {
                msgErreurDejaOuvert();
                // Undoes the count and returns before this instance is listed or shown.
                this.exit();
                return;
            }
        }

        // Added only after the duplicate check has passed.
        instanceList.add(this);

        /* action de bEntityArbreOuListe */
        actionBoutonEntityArbreOuListe();
        bEntityArbreOuListe.setVisible(true);
        bEntityArbreOuListe.setEnabled(true);

        /* memorise le nom du menu */
        menuItem = item;

        /* memorise le nom du fichier .cls */
        prefixeCls = fichier;

        // menuItem and prefixeCls are set before display. listeElements and ajoutElement read
        // them.
        afficheFenetre();

    }

    /**
     * procedure appelee par l'action de bouton bEntityArbreOuListe
     *
     * Utilisee lorsque l'utilisateur ne demarre le traitement
     * qu'a partir de la liste des éléments du menu
     * sans creer une selection Arbre.
     */
    private void actionBoutonEntityArbreOuListe() {

        bEntityArbreOuListe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.debug) {
                    System.out.println("Bouton[ArbreOuListe] ... ");
                }
                /* verifier qu'il n'y a pas une autre fenetre de visu ouverte
                 avant de lancer le bouton ArbreOuListeByButton */
                if (FenetreVisu.nbInstances > 0) {
                    JOptionPane.showMessageDialog(null,
                        Dico.getText("FV_closeAll"),
                        Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                    return;

                }
                makeEntityArbreOuListeByButton();
            }
        });
    }

    /**
     * procedure a executer quand aucun element du menu
     * n'est demandee
     *
     * constructeur virtuel de la classe associee
     */
    @Override
    protected void ajoutElement() {
        Entity ent = new Entity();
        ent.setEntityMenuItem(menuItem);
        /* init ClsFile du menu */
        ent.setEntityClsFile(prefixeCls);
        // The new entity takes its menu item, its .cls prefix and its ancestor ids from this
        // window.
        ent.setEntityUpperAncestorIds(menuItem);
        // ajoutElement passes 0 here, and modifElement passes 1.
        new EntityModif(ent, 0);
    }

    /**
     * procedure a executer quand un element Entity du menu
     * est demandee pour modification
     *
     * constructeur virtuel de la classe associee
     */
    @Override
    protected void modifElement(String id) {
        // An id not found by rechercheCle is ignored.
        int cle = Entity.rechercheCle(id);
        if (cle > -1) {
            Entity ent = (Entity) Entity.vDO.elementAt(cle);
            // The entity is marked not modifiable while its edit window is open. estModifiable
            // then returns false for it.
            ent.setModifiable(false);
            new EntityModif(ent, 1);
        }
    }

    /**
     * procedure a executer quand un element Entity du menu
     * est demandee pour visualisation
     *
     * constructeur virtuel de la classe associee
     */
    @Override
    protected void visuElement(String id) {
        int cle = Entity.rechercheCle(id);
        if (cle > -1) {
            // The visualisation window is positioned by the shared DisplayWindows rather than at a
            // fixed place.
            EntityVisu cpV = new EntityVisu((Entity) Entity.vDO.elementAt(cle), menuItem);
            Generateur.displayWindows.insertWindow(cpV);
        }
    }

    /**
     * procedure a executer quand un element Entity du menu
     * est demandee pour renommer
     *
     * constructeur virtuel de la classe associee
     */
    @Override
    protected void renameElement(String id) {
        int cle = Entity.rechercheCle(id);
        if (cle > -1) {
            Entity ent = (Entity) Entity.vDO.elementAt(cle);
            // Same locking as modifElement, applied while the rename window is open.
            ent.setModifiable(false);                  
            new EntityRename(ent);           
        }   
    }  

    /**
     * procedure a executer quand un element Entity du menu
     * est demandee en suppression
     */
    @Override
    protected void supprElement(String id) {
        Entity.suppr(id);
    }

    /**
     * procedure de test de la classe Entity
     * si la fenetre Modif. est ouverte
     */
    @Override
    protected boolean estModifiable(String id) {
        int i = Entity.rechercheCle(id);
        if (i > -1) {
            return ((Entity) Entity.vDO.elementAt(i)).isModifiable();
        }
        return false;
    }

    /**
     * procedure qui retourne un vecteur d'element
     * pour la class Entity
     */
    @Override
    protected java.util.Vector listeElements() {
        return (Entity.getAppliCppNames(menuItem));
    }

    /**
     * destructeur de la classe
     */
    @Override
    protected void exit() {
        try {
            finalize();
        } catch (Throwable t) {}
        // Also runs for an instance rejected in the constructor. remove then has no effect,
        // because that instance was never added.
        nbInstances--;
        instanceList.remove(this);
        if (Pref.debug) {
            System.out.println("Choix () nb fenetres ouvertes = " + nbInstances);
        }
    }
}
