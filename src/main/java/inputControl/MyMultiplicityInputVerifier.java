/*
 * Checks the multiplicity text typed into a text component. verify matches the whole text against
 * a pattern and warns in a dialog when it does not match. shouldYieldFocus calls verify, keeps the
 * focus on a rejected entry and colours its text red, or black otherwise.
 */
package inputControl;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Klasse, mit der die Eingabe der Multiplizitäts-ComboBox verifiziert wird.
 *
 */
public class MyMultiplicityInputVerifier extends InputVerifier{

	/**
	 * Das Pattern wird initialisiert und verifiziert während der Überprüfung die Eingabe.
	 */
	private Pattern pattern;

	@Override
	public boolean verify(JComponent input) {

		// Compiled on the first check and reused for every later one.
		if(pattern == null){
			pattern = Pattern.compile(Pattern.quote("*") + "|[\\d]+" + "|[\\d]+[.]{2}("+ Pattern.quote("*") + "|[\\d]+)" +
					  "|[\\d]+(({1}[\\d]+){1,}|([.]{2}[\\d]+){1,}){1,}([.]{2}(" + Pattern.quote("*") + ")){0,1}" );
		}

		final JTextComponent source = (JTextComponent) input;
		final String text = source.getText();

		final Matcher m = pattern.matcher(text);

		// Empty text is accepted as well, so the field may be left blank.
		if(m.matches() || text.isEmpty()){
			return true;
		}
		else{

			JOptionPane.showMessageDialog(source,
					"Bitte geben Sie eine Multiplizität in der Form \n \"*\" , \"n\" , \"n..*\" oder \"n..m\" \n(n; m = Zahl) ein.",
					"Ungültige Multiplizität", JOptionPane.WARNING_MESSAGE);

			return false;
		}
	}
	@Override
	public boolean shouldYieldFocus(JComponent input) {
		// A rejected entry shows the warning again on each attempt to leave the field.
		if(!verify(input)){
			input.setForeground(Color.RED);
			return false;
		}
		else{
			input.setForeground(Color.BLACK);
			return true;
		}
	}


}
