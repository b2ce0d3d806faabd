/*
 * Visitor callbacks keyed by names.Identifier and names.QualifiedId. visitAnnotation returns a
 * ValueVisitor and visitMethod returns a nested MemberVisitor for deeper traversal.
 */
package metadata;

public interface MemberVisitor {

    ValueVisitor visitAnnotation(names.Identifier name);

    MemberVisitor visitMethod(
            names.QualifiedId name,
            names.Identifier desc);

    void visitField(names.Identifier desc, Object initializer);

    void visitInnerClass(names.Identifier name, names.QualifiedId outerName, names.Identifier innerName);

    void visitProperty(names.Identifier name, constants.ConstantRef flags);

    void visitEnd();
}
