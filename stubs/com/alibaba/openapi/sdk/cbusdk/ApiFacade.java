// Stand-in for the 1688 open-platform SDK (com.alibaba.openapi.sdk.cbusdk, a vendor jar not served by any
// registry): the facade AlibabaWebServiceImpl.uploadAttachement calls. It makes the real HTTP call to the
// gateway host set by setServerHost, so a stand-in gateway on this machine can answer.
package com.alibaba.openapi.sdk.cbusdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupParam;
import com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ApiFacade {

    private static final String API_NAMESPACE = "cn.alibaba.open";
    private static final String API_ATTACHMENT_UPLOAD = "caigou.api.attachment.upload";

    private String appKey;
    private String signingKey;
    private String serverHost;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSigningKey(String signingKey) {
        this.signingKey = signingKey;
    }

    /** The gateway: a host[:port], or a base URL when it carries a scheme. */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    /**
     * Uploads a purchase attachment for the buyer whose access token is given:
     * POST {host}/openapi/param2/1/cn.alibaba.open/caigou.api.attachment.upload/{appKey}
     * ?access_token=..&amp;_aop_signature=.. with the JSON body {"name":..,"fileBytes":base64}.
     * The gateway answers {"success":true,"id":..}; an HTTP error or an "error_message" is thrown.
     */
    public AlibabacgattachupResult buyerGetAttachUp(AlibabacgattachupParam param, String accessToken) throws IOException {
        if (serverHost == null || serverHost.trim().isEmpty()) {
            throw new IllegalStateException("serverHost is not set");
        }
        String urlPath = "param2/1/" + API_NAMESPACE + "/" + API_ATTACHMENT_UPLOAD + "/" + appKey;
        Map<String, String> signed = new TreeMap<>();
        signed.put("access_token", accessToken);
        String url = baseUrl() + "/openapi/" + urlPath
                + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                + "&_aop_signature=" + sign(urlPath, signed);

        JSONObject body = new JSONObject(true);
        body.put("name", param.getName());
        body.put("fileBytes", param.getFileBytes() == null ? null : Base64.getEncoder().encodeToString(param.getFileBytes()));

        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(body.toJSONString(), ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (status < 200 || status >= 300) {
                throw new IOException("1688 gateway answered HTTP " + status + ": " + text);
            }
            JSONObject json = JSON.parseObject(text);
            if (json == null) {
                throw new IOException("1688 gateway answered an empty body");
            }
            if (json.get("error_message") != null) {
                throw new IOException("1688 gateway error " + json.get("error_code") + ": " + json.get("error_message"));
            }
            return json.toJavaObject(AlibabacgattachupResult.class);
        }
    }

    private String baseUrl() {
        String host = serverHost.trim();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host.contains("://") ? host : "http://" + host;
    }

    /** The open platform's signature: HMAC-SHA1 over urlPath + each key and value in key order, hex upper case. */
    private String sign(String urlPath, Map<String, String> params) {
        StringBuilder data = new StringBuilder(urlPath);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            data.append(entry.getKey()).append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(signingKey).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign the request", e);
        }
    }
}
