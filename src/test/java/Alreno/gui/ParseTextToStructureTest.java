/*
 * Checks how ParseTextToStructure reads the comma-separated statistics lines of a run's output
 * into arrays by neuron, function and metric, and how it reads a search file's rows and file
 * names.
 */
package Alreno.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseTextToStructureTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parseFileSkipsHeadersAndGroupsByLastColumn() throws Exception {
		File stat = tmp.newFile("stat.txt");
		Files.writeString(stat.toPath(), "Neuron Name,a,b\n#comment\nno comma here\n"
				+ "x,1,2,3,4,5,6,7,8,2\n"
				+ "y,11,12,13,14,15,16,17,18,1\n"
				+ "z,21,22,23,24,25,26,27,28,1\n");
		// Two functions, two neurons in group 1 and one in group 2; each data row holds a name,
		// four values per function, then its group.
		ParseTextToStructure pts = new ParseTextToStructure(stat, 2, 2, 1);
		pts.parseFile();

		// Arrays are indexed [neuron][function][metric]; y, the first row marked 1, is group 1's
		// first neuron.
		assertEquals(11, pts.Group1_Array[0][0][0], 0);
		// Function 1, metric 2 is y's seventh value, 17.
		assertEquals(17, pts.Group1_Array[0][1][2], 0);
		assertEquals(28, pts.Group1_Array[1][1][3], 0);
		// x, marked 2, is group 2's only neuron; its fifth value, 5, is function 1's first metric.
		assertEquals(5, pts.Group2_Array[0][1][0], 0);
	}

	@Test
	public void srchFileKeepsGroupRowsAndDecodesNames() throws Exception {
		File srch = tmp.newFile("srch.txt");
		Files.writeString(srch.toPath(), "Neuron Name,a\n"
				+ "//server//C$%data%x#y.swc,1,2,3,4,1\n"
				+ "other.swc,9,9,9,9,2\n"
				+ "*b.swc,5,6,7,8,0\n");
		ParseTextToStructure pts = new ParseTextToStructure(srch, 1, 2);
		pts.srchFile(false);

		char sep = File.separatorChar;
		// The stored name is turned back into a local path with the platform separator.
		assertEquals("C:" + sep + "data" + sep + "x y.swc", pts.SRCH_MATRIX[0][0][0]);
		// Values stay strings, with index 4 holding the row's fourth value.
		assertEquals("4", pts.SRCH_MATRIX[0][0][4]);
		assertEquals("b.swc", pts.SRCH_MATRIX[1][0][0]);
		assertEquals("5", pts.SRCH_MATRIX[1][0][1]);
	}
}
