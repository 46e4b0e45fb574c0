package Alreno.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Purpose : 
 * Table model of the 'Statistic' sub-tab pane of the 'Function Panel', 
 * which is table oriented.
 * 
 */

public class FuncStatTableModel extends AbstractTableModel {
    /**
     * Raised by setElement and lowered by removeRow; removeAll leaves it unchanged.
     */
    protected int counter;
    public ArrayList rows; // container for the displayed list
    public final String[] COLUMN_NAMES = new String[] {"Function_selected", "Sum", "Min", "Avg", "Max"};

    /**
     * Description: This is the constructor of the class FuncStatTableModel.
     */
	public FuncStatTableModel() {
    	counter=0;
        rows = new ArrayList();
    }
    
    /**
     * Description: This method returns the list of functions displayed on 
     * the screen.
     * @return rows type ArrayList - arraylist of elements.
     */
    public ArrayList getDataList() {
    	return rows;
    }
    
    /**
     * Description: This method is used to add rows to a table struture 
     * @param fname type String - string holding the text that has to be set to 
     * the column.
     */
    public void setElement(String fname) { //insert function name
    	counter++;
        StatTableRow data = new StatTableRow();
        data.Fname = fname;
        rows.add(data);
        fireTableRowsInserted(rows.size()-1,rows.size()-1);   
    }
    
    /**
     * Description: This method is used to get the size of the rows in a table. 
     * Only for the 'Function Panel' 'Statistic' sub-tab. 
     * @return rows.size() type int - returns an integer indicating the size of the 
     * rows in a table.
     */
	@Override
	public int getRowCount() { return rows.size(); }
    
	/**
	 * Description: This method is used to get the size of the column in a table. 
	 * Only for the 'Function Panel' 'Statistic' sub-tab.
	 * @return COLUMN_NAMES.length type int - returns an integer indicating the size of the
	 * columns in a table.
	 */
    @Override
    public int getColumnCount() { return COLUMN_NAMES.length; }
    
    /**
     * Description: This method is used to get the specific row and column value in a table. 
     * Only for the 'Function Panel' 'Statistic' sub-tab.
     * @param row type int - index value.
     * @param column type int - index value.
     * @return cell type Object - returns an object containing the value specified
     * by the row and column number.
     */
    @Override
    public Object getValueAt(int row, int column) {
		Object cell= null;
     
    	try {
        	// A bad row index leaves cell null, and the exception is swallowed.
        	StatTableRow data = (StatTableRow)rows.get(row); //get inserted table row
          //check which column and set it
        	switch (column) {
        		case 0: cell = data.Fname; break;
        		// Flags are boxed as Boolean, so getColumnClass yields Boolean for columns 1 to 4
        		// and JTable draws them as check boxes.
        		case 1: cell = new Boolean(data.m_Sum); break;
        		case 2: cell = new Boolean(data.m_Min); break;
        		case 3: cell = new Boolean(data.m_Avg); break;
        		case 4: cell = new Boolean(data.m_Max); break;
        		case 5: cell = new Boolean(data.m_SD); break;
        	}
    	} catch (Exception e) {}
     
    	return cell;
    }

    /**
     * Description: This method is used to remove all rows in the 'Statistic' 
     * sub-tab.
     */	
	public void removeAll() { //removes the entire list except Header
        try {
            int size = rows.size();
            rows.removeAll(rows);
            // On an empty list this still reports a deletion of row 0.
            fireTableRowsDeleted(0,Math.max(size-1,0));
        }catch(NullPointerException e) {}
    }
    
    /**
     * Description: This method is used to get the name of the column in a table. Only for the
     * 'Function Panel' 'Statistic' sub-tab.
     * @param column type int - index.
     * @return COLUMN_NAMES[column] type String - name of the column specified by index value.
     * 
     */
	@Override
	public String getColumnName(int column) {
        try {return COLUMN_NAMES[column];}
        catch (IndexOutOfBoundsException e) {return "";}
    }

    /**
     * Description: This method is used to set/place object at specified index and column.
     * Only for the 'Function Panel' 'Statistic' sub-tab.
     * @param cell type Object - value to be newly inserted into the table cell.
     * @param row type int - index of the row.
     * @param column type int - index of the column.
     * 
     */
    @Override
    public void setValueAt(Object cell, int row, int col) {
      try {
          // Column 0 needs a String and the others a Boolean. A wrong type throws
          // ClassCastException, which is swallowed, with no update event.
          StatTableRow data = (StatTableRow)rows.get(row);
          //check which column and set it
          switch (col) {
            case 0: data.Fname = ((String)cell).toString(); break;
            case 1: data.m_Sum = ((Boolean)cell).booleanValue(); break; 
            case 2: data.m_Min = ((Boolean)cell).booleanValue(); break; 
            case 3: data.m_Avg = ((Boolean)cell).booleanValue(); break; 
            case 4: data.m_Max = ((Boolean)cell).booleanValue(); break; 
            case 5: data.m_SD = ((Boolean)cell).booleanValue(); break; 
          }   
          fireTableCellUpdated(row, col);
      } catch (Exception e) {}
       
    }
    
    /**
     * Description: This method is used to get the class of the object at index. 
     * Only for the 'Function Panel' 'Statistic' sub-tab.
     * @param column type int - index.
     * @return getValueAt(0, column).getClass() type Class - class of the values in the column
     */
	@Override
	public Class getColumnClass(int column) {return getValueAt(0, column).getClass();}
	
	/**
	 * Description: This method is used to check if particular cell/table can be
	 * enabled and edited. Represents corresponding table cell, specified with row
	 * and column index as editable.
	 * @param row type int - index.
	 * @param column type int - index.
	 * @return true/false type boolean.
	 */
    @Override
    public boolean isCellEditable(int row, int column) {
    	// The function name column is read-only; the tick-box columns are always editable.
    	if (column >= 1) return true;
		return false;
    }
    
    /**
     * Description: This method is used to remove a specific row in the AlreNo 'Statistic' 
     * sub-tab Tab pane. 
     * @param row type int - index.
     * 
     */
	public void removeRow(int row) {
        try {
            // rows.get throws on a bad index before anything changes, so counter and listeners
            // stay untouched.
            rows.remove(rows.get(row));
            counter--;
            fireTableRowsDeleted(row,row);
        } catch (IndexOutOfBoundsException e) {}
    }
    

}
