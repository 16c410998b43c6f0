/*
 * Walks a Swing component tree and switches each control on or off. The decision uses an int
 * state, the ACCESS client property on each component and, for the internal walk, an operation
 * code. Containers are searched depth-first, but a ContatoToolbarItens is not searched inside:
 * manageButtonsState sets its buttons instead, and sub-resource containers are walked with a
 * forced state. Each JComponent child is then passed to controllerComponent, which turns state and
 * ACCESS into a call to enableCompontent, and a table goes through enableTable so its
 * ContatoTableModel becomes read-only. Separate walks refresh toolbar navigation buttons, start or
 * stop spell checking and clear ContatoClearComponent fields.
 */
package contato.manage;

import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.interfaces.ContatoControllerSubResourceInterface;
import contato.interfaces.ContatoSpellCheker;
import contato.swing.ContatoButton;
import contato.swing.ContatoTable;
import contato.swing.ContatoToolbarItens;
import contato.swing.ContatoToolbarNavigator;
import contato.swing.table.model.ContatoTableModel;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * All members are static except manageItemButtonsState, so callers use the class without an
 * instance.
 */
public class ContatoManageComponents {

    /**
     * Entry point for the internal walk; see manageComponentsStateInternal for how operation
     * chooses the state given to sub-resource containers.
     */
    public static void manageComponentsState(Container container, int state, boolean manageButtons, int operation) {
        manageComponentsStateInternal(container, state, manageButtons, operation);
    }

    /**
     * Entry point for the external walk, which always gives sub-resource containers state 4 and
     * passes the state unchanged to toolbars.
     */
    public static void manageComponentsStateExternal(Container container, int state, boolean manageButtons, int operation) {
        manageComponentsStateExternalInternal(container, state, manageButtons, operation);
    }

    /**
     * A component whose ACCESS is -10 keeps its enabled flag, and one with no ACCESS is switched
     * normally. A JTable is routed to enableTable before that check, so -10 does not shield
     * tables.
     */
    protected static void enableCompontent(JComponent c, boolean enabled) {
        if (c instanceof JTable) {
            enableTable((JTable) c, enabled);
        } else {
            Integer prop = (Integer) c.getClientProperty("ACCESS");
            if (prop == null || prop != -10) {
                c.setEnabled(enabled);
            }
        }
    }

    /**
     * Only tables backed by a ContatoTableModel are touched; any other model, or a null one,
     * leaves the table as it is.
     */
    protected static void enableTable(JTable t, boolean enabled) {
        if (t.getModel() != null) {
            if (t.getModel() instanceof ContatoTableModel) {
                ContatoTableModel model = (ContatoTableModel) t.getModel();
                // A disabled table is marked read-only on its model.
                model.setReadOnly(!enabled);

                t.setEnabled(enabled);
            }
        }
    }

    /**
     * Depth-first search for ContatoToolbarItens. Non-empty containers that are not toolbars are
     * searched further, and each toolbar found gets the state through the overload below without
     * its own children being searched.
     */
    public static void manageToolbarItens(Container container, int state, boolean manageButtons) {
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {
            if (components[count] instanceof Container && ((Container) components[count]).getComponentCount() >= 1 && !(components[count] instanceof ContatoToolbarItens)) {
                manageToolbarItens((Container) components[count], state, manageButtons);
            } else if (((Container) components[count]) instanceof ContatoToolbarItens) {
                manageToolbarItens((ContatoToolbarItens) components[count], state, manageButtons);
            }
        }
    }

    /**
     * Sets the button enablement first, then stores the state on the toolbar itself.
     */
    public static void manageToolbarItens(ContatoToolbarItens container, int state, boolean manageButtons) {
        manageButtonsState(state, container);
        container.setState(state);

    }

    /**
     * A toolbar passed in directly is refreshed before its children are scanned. Children that are
     * ContatoToolbarItens or ContatoToolbarNavigator get manageItemNavigationButtons, and other
     * non-empty containers are searched recursively.
     */
    public static void manageToolbarNavigateItens(Container container) {
        if (container instanceof ContatoToolbarItens) {
            ((ContatoToolbarItens) container).manageItemNavigationButtons();
        }
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {
            if (components[count] instanceof Container && ((Container) components[count]).getComponentCount() >= 1 && !(components[count] instanceof ContatoToolbarItens)) {
                manageToolbarNavigateItens((Container) components[count]);
            } else if (((Container) components[count]) instanceof ContatoToolbarItens) {
                ((ContatoToolbarItens) components[count]).manageItemNavigationButtons();
            } else {
                if (((Container) components[count]) instanceof ContatoToolbarNavigator) {
                    ((ContatoToolbarNavigator) components[count]).manageItemNavigationButtons();
                }
            }
        }
    }

    /**
     * ACCESS on a ContatoButton picks the states in which it is enabled: 3 means states 1 and 2, 4
     * means always, -10 leaves it alone, and any other value means only the state equal to it.
     * Example: in state 2 a button with ACCESS 2 is enabled and one with ACCESS 1 is disabled.
     */
    public static void manageButtonsState(int state, ContatoToolbarItens itens) {
        Component[] components = itens.getComponents();
        for (int count = 0; count < components.length; count++) {
            JComponent c = (JComponent) components[count];
            if (c instanceof ContatoButton) {
                // A button without ACCESS ends the loop, so buttons after it keep their current
                // enablement; navigation buttons are still refreshed below.
                if (c.getClientProperty("ACCESS") == null) {
                    break;
                }
                Integer prop = (Integer) c.getClientProperty("ACCESS");
                if (prop != -10) {
                    if (prop == 3) {

                        c.setEnabled((state == 1 || state == 2));
                    } else {
                        c.setEnabled((state == prop));
                    }
                }
                // Runs after the branch above and overrides its result, so ACCESS 4 ends up
                // enabled in every state.
                if (prop == 4) {
                    c.setEnabled(true);
                }
            }
        }
        // Navigation buttons are refreshed with the same state after the item buttons.
        itens.manageItemNavigationButtons(state);
    }

    /**
     * Acts only on components implementing ContatoControllerComponent and ignores all others.
     * States 0 and 4 disable each such component, though enableCompontent still skips ACCESS -10.
     * In other states ACCESS 0 disables and 1 enables, while 2 is disabled in state 1 and enabled
     * in state 2. A 2 in state 3 or any other state, or ACCESS null or -10, leaves the component
     * unchanged.
     */
    private static void controllerComponent(JComponent c, int state, Integer prop) {
        // a table may carry its own state under client property -11
        if (c instanceof ContatoTable && c.getClientProperty(-11) != null) {
            // The override replaces the state for this table only, and it also feeds the 0/4
            // disabling test below.
            state = (Integer) c.getClientProperty(-11);
        }

        if (c instanceof ContatoControllerComponent) {
            if (state != 0
                    && state != 4) {
                if (prop != null && prop != -10) {

                    switch (prop) {
                        case 0: {
                            enableCompontent(c, false);
                            break;
                        }
                        case 1: {
                            enableCompontent(c, true);
                            break;
                        }
                        case 2: {
                            if (state == 1) {
                                enableCompontent(c, false);
                            } else if (state == 2) {
                                enableCompontent(c, true);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            } else {
                enableCompontent(c, false);
            }

        }
    }

    /**
     * Differs from manageComponentsStateInternal in three ways: sub-resource containers always get
     * state 4 with buttons unmanaged, and toolbars always receive the current state whatever
     * manageButtons says. Also, controllerComponent is called only for components whose ACCESS is
     * neither null nor -10.
     */
    public static void manageComponentsStateExternalInternal(Container container, int state, boolean manageButtons, int operation) {
        if (container instanceof JComponent) {
            Integer stateComp = (Integer) ((JComponent) container).getClientProperty("ACCESS");
            // A container marked read-only (ACCESS 0) forces state 0 on its whole subtree, so its
            // children are disabled whatever state was passed in.
            if (stateComp != null && stateComp == 0) {
                state = 0;
            }
        }
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {

            if (components[count] instanceof Container && ((Container) components[count]).getComponentCount() >= 1) {

                if (components[count] instanceof ContatoControllerSubResourceInterface) {

                    manageComponentsStateInternal((Container) components[count], 4, false, operation);
                } else if (components[count] instanceof ContatoToolbarItens) {
                    manageButtonsState(state, (ContatoToolbarItens) components[count]);
                } else {
                    manageComponentsStateExternalInternal((Container) components[count], state, manageButtons, operation);
                }
            } else {
                // Components with no children are also walked with the same state; their loop
                // finds nothing to visit.
                manageComponentsStateExternalInternal((Container) components[count], state, manageButtons, operation);

            }
            // Runs after any recursion, so a container is set after its descendants.
            if (components[count] instanceof JComponent) {
                JComponent c = (JComponent) components[count];
                Integer prop = (Integer) c.getClientProperty("ACCESS");

                if (prop != null && prop != -10) {
                    controllerComponent(c, state, prop);
                }
            }

        }
    }

    /**
     * Spell checkers are toggled but not searched inside; every other container is searched
     * recursively.
     */
    public static void manageSpellCheckComponents(Container container, boolean startSpellChecker) {
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {
            if ((components[count]) instanceof Container) {
                if ((components[count]) instanceof ContatoSpellCheker) {
                    if (!startSpellChecker) {
                        ((ContatoSpellCheker) components[count]).stopAutomaticSpellCheck();
                    } else {
                        ((ContatoSpellCheker) components[count]).startAutomaticSpellCheck();
                    }
                } else {
                    manageSpellCheckComponents((Container) components[count], startSpellChecker);
                }
            }
        }
    }

    /**
     * Clears depth-first: the descendants of a non-empty container are cleared before the
     * container itself, if it is a ContatoClearComponent.
     */
    public static void clearContainer(Container container) {
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {

            if (components[count] instanceof Container && ((Container) components[count]).getComponentCount() >= 1) {
                Container c = (Container) components[count];
                clearContainer(c);
            }
            // A child that is not a JComponent ends the whole scan of this container, so the
            // siblings after it are not cleared.
            if (!(components[count] instanceof JComponent)) {
                return;
            }

            JComponent c = (JComponent) components[count];
            if (c instanceof ContatoClearComponent) {
                ((ContatoClearComponent) c).clear();
            }
        }
    }

    /**
     * The operation code chooses how sub-resource containers are treated. With 0 or 1 they are
     * walked with state 0, disabling their controllers and keeping manageButtons; any other value
     * walks them with state 4 and buttons unmanaged.
     */
    public static void manageComponentsStateInternal(Container container, int state, boolean manageButtons, int operation) {
        if (container instanceof JComponent) {
            Integer stateComp = (Integer) ((JComponent) container).getClientProperty("ACCESS");
            if (stateComp != null && stateComp == 0) {
                state = 0;
            }
        }
        Component[] components = container.getComponents();
        for (int count = 0; count < components.length; count++) {

            if (components[count] instanceof Container && ((Container) components[count]).getComponentCount() >= 1) {
                if (components[count] instanceof ContatoControllerSubResourceInterface) {
                    if (operation == 0
                            || operation == 1) {
                        manageComponentsStateInternal((Container) components[count], 0, manageButtons, operation);
                    } else if (operation == 2
                            || operation == 3) {
                        manageComponentsStateInternal((Container) components[count], 4, false, operation);
                    } else {
                        manageComponentsStateInternal((Container) components[count], 4, false, operation);
                    }
                } else if (components[count] instanceof ContatoToolbarItens) {

                    // With manageButtons false the toolbar is driven as state 4, which leaves only
                    // buttons with ACCESS 4 enabled and those with -10 untouched.
                    if (manageButtons) {
                        manageButtonsState(state, (ContatoToolbarItens) components[count]);
                    } else {
                        manageButtonsState(4, (ContatoToolbarItens) components[count]);
                    }
                } else {
                    manageComponentsStateInternal((Container) components[count], state, manageButtons, operation);
                }
            }
            if (components[count] instanceof JComponent) {
                JComponent c = (JComponent) components[count];
                Integer prop = (Integer) c.getClientProperty("ACCESS");
                // Unlike the external walk, components without ACCESS are passed on too;
                // controllerComponent disables them in states 0 and 4 and otherwise leaves them
                // unchanged.
                controllerComponent(c, state, prop);

            }

        }
    }

    /**
     * Applies the same rules as manageButtonsState to a given array, but only to components whose
     * class is exactly ContatoButton, subclasses excluded. It does not refresh navigation buttons,
     * and every element must be a JComponent for the cast.
     */
    public void manageItemButtonsState(int state, Component[] components) {

        for (int count = 0; count < components.length; count++) {

            JComponent c = (JComponent) components[count];

            if (c.getClass().equals(ContatoButton.class)) {
                if (c.getClientProperty("ACCESS") == null) {
                    break;
                }
                Integer prop = (Integer) c.getClientProperty("ACCESS");
                if (prop != -10) {
                    if (prop == 3) {

                        c.setEnabled((state == 1 || state == 2));
                    } else {
                        c.setEnabled((state == prop));
                    }
                    if (prop == 4) {
                        c.setEnabled(true);
                    }
                }

            }
        }
    }

}
