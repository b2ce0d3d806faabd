/*
 * Visitor for values; visitNestedClass returns a MemberVisitor, which leads back into member
 * traversal.
 */
package metadata;

public interface ValueVisitor {

    void visitValue(Object value);

    void visitAnnotationArgument(
            constants.ConstantRef name);

    void visitPropertyValue(
            names.QualifiedId name,
            names.Identifier desc);

    MemberVisitor visitNestedClass(names.QualifiedId name);

    void finish();
}
