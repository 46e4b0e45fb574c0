package Alreno.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PanelRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void outputCheckBoxesGateTheSubtrees() {
		Output out = new Output(1);
		out.getOutputPanel();
		out.tree_analysis.setSelected(true);
		assertTrue(out.treeAnalRadio.isEnabled());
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
		assertTrue(filter.accept(new File("a.swc")));
		assertTrue(filter.accept(new File("a.ASC")));
		assertFalse(filter.accept(new File("a.Swc")));
		assertFalse(filter.accept(new File("a.png")));
		assertFalse(filter.accept(tmp.newFolder("d.swc")));
	}

	@Test
	public void tableEditRules() {
		FuncStatTableModel stat = new FuncStatTableModel();
		stat.setElement("Length");
		assertFalse(stat.isCellEditable(0, 0));
		assertTrue(stat.isCellEditable(0, 4));
		assertEquals(Boolean.FALSE, stat.getValueAt(0, 3));
		stat.setValueAt(Boolean.TRUE, 0, 3);
		assertEquals(Boolean.TRUE, stat.getValueAt(0, 3));

		FuncSearchTableModel search = new FuncSearchTableModel();
		search.setElement("Length");
		search.setElement("Diameter");
		assertEquals("None", search.getValueAt(0, 0));
		assertEquals("And", search.getValueAt(1, 0));
		assertFalse(search.isCellEditable(0, 0));
		assertTrue(search.isCellEditable(1, 0));
		assertFalse(search.isCellEditable(1, 1));
		assertTrue(search.isCellEditable(0, 2));
	}
}
