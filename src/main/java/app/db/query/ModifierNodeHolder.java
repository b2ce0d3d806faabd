/*
 * Delegating modifier node holding one mutable delegate reference.
 */
package app.db.query;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;

public final class ModifierNodeHolder extends DelegatingNode {
   public DelegatableNode delegate;
}
