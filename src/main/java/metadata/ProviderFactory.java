/*
 * Creates a MemberVisitor from a qualified id and its source information.
 */
package metadata;

public interface ProviderFactory {

    MemberVisitor createVisitor(names.QualifiedId id, reflection.SourceInfo source);
}
