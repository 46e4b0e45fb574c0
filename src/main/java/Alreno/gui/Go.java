package Alreno.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Go panel shows a run's progress, its output lines and its statistics in listmodel1.
 */
public class Go extends JPanel {

	DefaultListModel listmodel1 = new DefaultListModel();
	JApplet app; // its code base locates the servlet

	public Go(JApplet app) {
		this.app = app;
		setLayout(new BorderLayout(10, 10));
		setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		add(new JScrollPane(new JList(listmodel1)), BorderLayout.CENTER);
	}

} // end Go
