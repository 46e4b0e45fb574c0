/*
 * Loads a frame link into an HTML editor pane in two passes. The first run, with a URL, hands the
 * frame hyperlink event to the pane's HTMLDocument, then clears url and queues itself again with
 * invokeLater. The second run sees url null, restores the saved cursor and repaints the pane's
 * parent.
 */
package Alreno.gui;

import java.awt.Container;
import java.awt.Cursor;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

class PageLoader implements Runnable {

	private JEditorPane html;
	private URL url;
	private Cursor cursor;
	private HTMLFrameHyperlinkEvent evt;

	PageLoader(JEditorPane html, URL url, Cursor cursor, HTMLFrameHyperlinkEvent evt) {
		this.html = html;
		this.url = url;
		this.cursor = cursor;
		this.evt = evt;
	}

	public void run() {
		if (url == null) {
			// restore the original cursor
			html.setCursor(cursor);

			// remove this hack when
			// automatic validation is activated.
			Container parent = html.getParent();
			parent.repaint();
			} else {
				Document doc = html.getDocument();
				// The cast sits outside the try, so a pane whose document is not an HTMLDocument
				// throws ClassCastException.
				HTMLDocument hDoc = (HTMLDocument) doc;
				System.out.println(html.getDocument());
				try {
				hDoc.processHTMLFrameHyperlinkEvent(evt);
				} catch (Exception ex) {
					html.setDocument(hDoc);
					
				} finally {
					url = null;
					SwingUtilities.invokeLater(this);
				}
				
			}
	}
}
