package inputControl;

import gui.MainFrame;

import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Editierbare ComboBox mit Datentypen, die von Fingo unterstützt werden.
 * <p>
 * <ul> <b><i>Aktuell unterstützte Datentypen (und ihre Formate):</i></b>
 * <p>
 * Siehe {@link #dataType}
 *
 */
public class MyDataTypeComboBox extends JComboBox<String>
{
	/**
	 * Fixed serial version for this Swing component.
	 */
	private static final long serialVersionUID = -1822388957082843425L;

	/**
	 * Ein Array mit allen SQL-Datentypen, mit Platzhaltern angezeigt, die durch zu übergebende Parameter ersetzt werden.
	 */
	private final String[] dataType = {"", "blob", "boolean", "char", "char(n)", "clob(k)", "date","decimal(m,q)"
			,"double precision(p,q)","float(p,q)","int","numeric(p,q)","real(p,q)","smallint","time(p)", "timestamp(p)","varchar(n)"};


	/**
	 * Erzeugt eine ComboBox mit dem Inhalt von {@link #dataType} und gegebenenfalls angelegten Domains.
	 */
	public MyDataTypeComboBox(){

		// These entries are removed again by addDomainItems below, which rebuilds the whole list.
		for(String typ : dataType){
			addItem(typ); //normale Datentypen hinzufügen
		}
		// Puts the data types and then the current domain names into the list, so domains always
		// come after the built-in types.
		addDomainItems(); //anzuzeigende Domains hinzufügen
		setEditable(true); //Editierbarkeit der ComboBox
		// Index 0 is the empty string, so the box starts blank rather than with a type.
		setSelectedIndex(0); //Erster Eintrag der ComboBox wird default mäßig angezeigt
		addAncestorListener(new AncestorListener() { //Rahmenlistener um beim erstellen der Combobox den default mäßig angezeigten Inhalt zu fokussieren
			@Override
			public void ancestorRemoved(AncestorEvent event) {
				//nicht benötigt, weil ancestorAdded reicht
			}
			@Override
			public void ancestorMoved(AncestorEvent event) {
				//nicht benötigt, weil ancestorAdded reicht
			}
			@Override
			public void ancestorAdded(AncestorEvent event) {
				requestFocusInWindow(); //requestFocusInWindow() für oben erwähnten Fall
			}
		});
	}

	/**
	 * Hinzufügen der angelegten Domains in die ComboBox.
	 */
	public void addDomainItems(){
		// Clearing first means repeated calls, e.g. after domains change, never duplicate entries.
		removeAllItems(); //("neu") Initialisieren der gesamten ComboBox
		for(String typ : dataType){
			addItem(typ); //Datentypen hinzufügen
		}
		for(String domainName : MainFrame.getDomainNames()){
			addItem(domainName); //entsprechende Domains hinzufügen
		}
	}
}
