/*
 * Closure-signature hint for Groovy's static type checking that always reports one signature: a
 * single Response parameter.
 */
package com.soldenia.toolkit.rest.client.groovy.api;

import groovy.transform.stc.ClosureSignatureHint;

import java.util.Collections;
import java.util.List;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.SourceUnit;

public class ResponseHint extends ClosureSignatureHint {

    /**
     * Built once and shared; the same list is returned for every method, option set and call site.
     */
    private static final List<ClassNode[]> SIGNATURE = Collections.singletonList(new ClassNode[] {new ClassNode(Response.class)});

    @Override
    public List<ClassNode[]> getClosureSignatures(
            MethodNode node,
            SourceUnit sourceUnit,
            CompilationUnit compilationUnit,
            String[] options,
            ASTNode usage) {
        // The arguments are ignored, so the hint does not depend on which annotated method is
        // being checked.
        return SIGNATURE;
    }
}
