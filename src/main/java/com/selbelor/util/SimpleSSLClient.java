/*
 * Builds an HTTP client whose https connections go through a TLSv1.2 socket factory, and provides
 * a main routine that posts a form-import request. The constructor lets the parent class set up
 * its connection manager, then replaces the https entry in that manager's scheme registry, so
 * every https request this instance sends afterwards uses the new factory. main builds a JSON body
 * from a template code, a login name and a form XML document, adds JSON and token headers, and
 * passes them to InterfacePostUtil.
 */
package com.selbelor.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class SimpleSSLClient extends DefaultHttpClient {

    /**
     * Any failure to obtain or initialise the TLS context reaches the caller as the declared
     * checked Exception, so no half-configured client is returned.
     */
    public SimpleSSLClient() throws Exception {
        super();
        // Asking for the protocol by name makes construction throw NoSuchAlgorithmException on a
        // platform with no provider for TLSv1.2.
        SSLContext ctx = SSLContext.getInstance("TLSv1.2");
        // Uses the platform's default trust store and host name verification
        ctx.init(null, null, null);
        // The browser-compatible verifier checks the server host against the certificate's names
        // and lets a wildcard name match hosts more than one subdomain level deep.
        SSLSocketFactory ssf = new SSLSocketFactory(ctx,SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        ClientConnectionManager ccm = this.getConnectionManager();
        SchemeRegistry sr = ccm.getSchemeRegistry();
        sr.register(new Scheme("https", 443, ssf));
    }

    public static void main(String[] args){
        // The JSON keys templateCode, loginName and dataXml make up the request body that main
        // sends.
        JSONObject tokenjson = new JSONObject();
        tokenjson.put("templateCode", "wlxx1001");
        tokenjson.put("loginName", "demo_user");
        // The form export lists each column by name, with an optional value element; columns with
        // no value element are sent empty.
        String dataXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" +
                "<forms version=\"2.1\">\n" +
                "    <formExport>\n" +
                "        <definitions></definitions>\n" +
                "        <subForms></subForms>\n" +
                "        <summary id=\"-1289882474591598316\" name=\"formmain_0176\"/>\n" +
                "        <values>\n" +
                "            <column name=\"更新时间\"/>\n" +
                "            <column name=\"采购单位\">\n" +
                "                <value>24</value>\n" +
                "            </column>\n" +
                "            <column name=\"物料分类编码\">\n" +
                "                <value>1.02.01.01.05.01</value>\n" +
                "            </column>\n" +
                "            <column name=\"新建时间\"/>\n" +
                "            <column name=\"基本单位\">\n" +
                "                <value>321</value>\n" +
                "            </column>\n" +
                "            <column name=\"采购员\"/>\n" +
                "            <column name=\"物料描述\">\n" +
                "                <value>214</value>\n" +
                "            </column>\n" +
                "            <column name=\"物料名称\"/>\n" +
                "            <column name=\"物料规格\">\n" +
                "                <value>124</value>\n" +
                "            </column>\n" +
                "            <column name=\"物料编码\">\n" +
                "                <value>102.01010501.0025</value>\n" +
                "            </column>\n" +
                "            <column name=\"物料分类名称\">\n" +
                "                <value>硬件产品类-显示类-触摸屏-红外-TPK-版本1</value>\n" +
                "            </column>\n" +
                "            <column name=\"删除标识\"/>\n" +
                "        </values>\n" +
                "    </formExport>\n" +
                "</forms>";
        tokenjson.put("dataXml",dataXml);

        // Both Accept and Content-Type declare JSON, with Content-Type also fixing the body
        // charset to UTF-8; the token header carries the credential for the endpoint.
        Map<String,String> hashMap = new HashMap<String,String>();
            hashMap.put("Accept", "application/json");
            hashMap.put("Content-Type", "application/json;charset=UTF-8");
            hashMap.put("token", "YOUR_TOKEN_HERE");
        // The template code in the URL path matches the templateCode value placed in the body
        // above.
        JSONObject rest = InterfacePostUtil.sendHttpsPostTrustCertificates(tokenjson,hashMap,"https://oa-test.example/seeyon/rest/form/import/wlxx1001");
        System.out.println(rest);
    }
}
