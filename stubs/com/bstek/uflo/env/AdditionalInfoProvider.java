// Shadow of uflo-core 2.1.5's com.bstek.uflo.env.AdditionalInfoProvider (the code was written against a
// patched uflo): categories() returns List<Map<String,String>> (entries "value" and "text"), as
// UfloAdditionalInfoProvider implements it; the jar declares List<String>. Compiled ahead of the jar.
// Note: stock uflo-console 2.1.5 (DesignerServletHandler.execute, the /uflo/designer page) casts each
// element to String, so that page fails with a ClassCastException whenever the list is not empty.
package com.bstek.uflo.env;

import java.util.List;
import java.util.Map;

public interface AdditionalInfoProvider {

    List<Map<String, String>> categories();
}
