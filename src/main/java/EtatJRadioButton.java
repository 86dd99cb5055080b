/*
 * Read-only record that pairs a JRadioButton with an integer state and three option strings. All
 * five are set once in the constructor and read only through getters, and the class is marked
 * Serializable.
 */
import java.io.Serializable;

import javax.swing.JRadioButton;

public class EtatJRadioButton implements Serializable {
	private JRadioButton bouton;
	private int etat;
	private String incPathOption, libOption, libPathOption;

	EtatJRadioButton(JRadioButton bouton,
						int etat,
						String incPathOption,
						String libOption,
						String libPathOption) {

		this.bouton = bouton;
		this.etat = etat;
		this.incPathOption = incPathOption;
		this.libOption = libOption;
		this.libPathOption = libPathOption;
	}

	public JRadioButton getJRB() {
		return bouton;
	}

	public int getEtat() {
		return etat;
	}

	public String getIncPathOption() {
		return incPathOption;
	}

	public String getLibOption() {
		return libOption;
	}

	public String getLibPathOption() {
		return libPathOption;
	}
}
