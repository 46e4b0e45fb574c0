/*
 * Checks rules kept by the panels' helpers: how Output's boxes enable, tick and untick the
 * Subtrees choice, which file names NeuronFileFilter accepts, which table cells are editable, and
 * which row ranges the table models report when rows are added or cleared.
 */
package Alreno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PanelRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void outputCheckBoxesGateTheSubtrees() {
		Output out = new Output(1);
		// The boxes are exercised after getOutputPanel has built the panel.
		out.getOutputPanel();
		out.tree_analysis.setSelected(true);
		assertTrue(out.treeAnalRadio.isEnabled());
		// Ticking Subtrees enables Analyse and leaves Generate selected by default.
		assertTrue(out.treeGenRadio.isSelected());

		out.rawdata.setSelected(true); // Raw Data unticks and disables Subtrees Group
		assertFalse(out.tree_analysis.isSelected());
		assertFalse(out.tree_analysis.isEnabled());
		assertFalse(out.treeGenRadio.isEnabled());
		out.rawdata.setSelected(false);
		assertTrue(out.tree_analysis.isEnabled());

		out.tree_analysis.setSelected(true);
		out.wrl.setSelected(true); // WRL unticks it, but leaves it enabled
		assertFalse(out.tree_analysis.isSelected());
		assertTrue(out.tree_analysis.isEnabled());

		out.wrl.setSelected(false);
		out.swc.setSelected(true);
		out.tree_analysis.setSelected(true); // ticked by hand while disabled: Analyse is not offered
		assertFalse(out.tree_analysis.isSelected());
		assertFalse(out.treeAnalRadio.isEnabled());
	}

	@Test
	public void neuronFileFilterTakesNeuronFilesOnly() throws Exception {
		NeuronFileFilter filter = new NeuronFileFilter();
		// Extensions are matched by exact case: .swc and .ASC pass, .Swc does not.
		assertTrue(filter.accept(new File("a.swc")));
		assertTrue(filter.accept(new File("a.ASC")));
		assertFalse(filter.accept(new File("a.Swc")));
		assertFalse(filter.accept(new File("a.png")));
		// A directory fails even when its name ends in .swc.
		assertFalse(filter.accept(tmp.newFolder("d.swc")));
	}

	@Test
	public void tableEditRules() {
		FuncStatTableModel stat = new FuncStatTableModel();
		stat.setElement("Length");
		// In the statistics table the name column is fixed and the tick columns are editable; a
		// new row starts unticked.
		assertFalse(stat.isCellEditable(0, 0));
		assertTrue(stat.isCellEditable(0, 4));
		assertEquals(Boolean.FALSE, stat.getValueAt(0, 3));
		stat.setValueAt(Boolean.TRUE, 0, 3);
		assertEquals(Boolean.TRUE, stat.getValueAt(0, 3));

		FuncSearchTableModel search = new FuncSearchTableModel();
		search.setElement("Length");
		search.setElement("Diameter");
		// The first row's first cell is None and cannot change; later rows start at And and can.
		assertEquals("None", search.getValueAt(0, 0));
		assertEquals("And", search.getValueAt(1, 0));
		assertFalse(search.isCellEditable(0, 0));
		assertTrue(search.isCellEditable(1, 0));
		assertFalse(search.isCellEditable(1, 1));
		assertTrue(search.isCellEditable(0, 2));

		// the row events name the rows added or removed, also after Remove All
		StringBuilder events = new StringBuilder();
		TableModelListener log = e -> events.append(e.getFirstRow() + "-" + e.getLastRow() + " ");
		stat.addTableModelListener(log);
		search.addTableModelListener(log);
		// Attaching JTables puts each event through a real table's handling as well as the log.
		new JTable(stat);
		new JTable(search);
		stat.removeAll();
		stat.removeAll(); // an empty table, as Remove All may be pressed twice
		stat.setElement("Length");
		stat.setElement("Volume");
		search.removeAll();
		search.setElement("Length");
		// Trace: removeAll on stat's one row gives 0-0, again on the empty table still 0-0; adding
		// Length and Volume gives 0-0 and 1-1; removeAll on search's two rows gives 0-1; adding
		// Length gives 0-0.
		assertEquals("0-0 0-0 0-0 1-1 0-1 0-0 ", events.toString());
	}
}
