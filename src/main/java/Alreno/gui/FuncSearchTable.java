/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package Alreno.gui;

public class FuncSearchTable {}
