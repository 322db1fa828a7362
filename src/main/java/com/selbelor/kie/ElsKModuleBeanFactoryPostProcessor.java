/*
 * Customizes the KIE Spring post-processor so the KIE module is built from a root path that the
 * Drools classpath project helper derives from the kmodule root URL.
 */
package com.selbelor.kie;

import java.net.URL;

import org.drools.compiler.kie.builder.impl.ClasspathKieProject;
import org.drools.compiler.kie.builder.impl.InternalKieModule;
import org.kie.api.builder.model.KieModuleModel;
import org.kie.spring.KModuleBeanFactoryPostProcessor;

public class ElsKModuleBeanFactoryPostProcessor
        extends KModuleBeanFactoryPostProcessor {

    protected InternalKieModule createKieModule(KieModuleModel kieProject) {
        String rootPath = parseKModuleRootPathElse(kModuleRootUrl);
        return ClasspathKieProject.createInternalKieModule(kieProject, releaseId, rootPath);
    }

    /**
     * Only delegates to fixURLFromKProjectPath; createKieModule passes the inherited
     * kModuleRootUrl field.
     */
    private String parseKModuleRootPathElse(URL kModuleRootUrl) {
        String ret;
        ret = ClasspathKieProject.fixURLFromKProjectPath(kModuleRootUrl);
        return ret;
    }
}
