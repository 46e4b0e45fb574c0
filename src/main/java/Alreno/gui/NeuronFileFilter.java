package Alreno.gui;

import java.io.File;
import java.io.FileFilter;

/**
  * The NeuronFileFilter class is a simple file format filter. This 
  * ensures that the user selects only valid input (ie neuronal) 
  * files.
  */
public class NeuronFileFilter implements FileFilter {

	String ext = "ama";

	/**
	 * Only all-lowercase or all-uppercase extensions match, so ".Swc" is rejected. Directories are
	 * always rejected.
	 */
	public boolean accept(File fname) {
		boolean accept = false;
		if (fname.isDirectory()) {
			return accept;
		}
		else if ((fname.getName().endsWith(".swc")) || (fname.getName().endsWith(".SWC")) || (fname.getName().endsWith(".txt")) || (fname.getName().endsWith(".TXT")) 
				|| (fname.getName().endsWith(".ASC"))|| (fname.getName().endsWith(".asc"))|| (fname.getName().endsWith(".out"))|| (fname.getName().endsWith(".OUT")) || (fname.getName().endsWith(".AM"))|| (fname.getName().endsWith(".am")) || (fname.getName().endsWith(".ama"))|| (fname.getName().endsWith(".AMA"))) {
			return true;
		}
		else {
			return accept;
		}

	} // end accept

} // end NeuronFileFilter
