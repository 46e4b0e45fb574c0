/*
 * Stand-in for the browser's applet host (no applet host runs on Java 17): it creates the
 * applet Alreno_2, gives it the code base named by its argument (the server's address),
 * calls init() and start() and shows it in a window. That is the browser's part, and no more.
 * Given no address, it starts the server stand-in (ExecRemoteLMServlet) on a free loopback port
 * and gives the applet that server's address.
 */
package standin;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

import Alreno.gui.Alreno_2;

public class AppletHost implements AppletStub {

	final URL codeBase;

	public AppletHost(URL codeBase) {
		this.codeBase = codeBase;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	/**
	 * Every parameter gives null here; a browser returns the value set in the applet's tag.
	 */
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) { }

	public static void main(String[] args) throws Exception {
		Alreno_2 applet = new Alreno_2();
		String codeBase = args.length > 0 ? args[0]
				: "http://localhost:" + ExecRemoteLMServlet.start().getAddress().getPort() + "/";
		applet.setStub(new AppletHost(new URL(codeBase)));
		applet.init();
		applet.start();
		JFrame frame = new JFrame("Alreno");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
