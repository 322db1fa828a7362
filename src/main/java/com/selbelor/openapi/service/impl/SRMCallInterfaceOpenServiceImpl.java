/*
 * Pushes SRM request objects to an external interface endpoint over HTTP. Each public send path
 * first loads the endpoint and credentials from the classpath file sysconfig.properties. It then
 * fetches an access token with a GET built from those credentials and POSTs the request as JSON,
 * with the token and account in headers. preCallStatus sends one object, while preCallStatusJT
 * sends each object in a list and folds the replies into one result. Transport and HTTP errors are
 * reported inside the returned ReturnSRMBaseVO with status E rather than thrown.
 */
package com.selbelor.openapi.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.openapi.vo.ReturnSRMBaseVO;
import com.selbelor.openapi.vo.SRMRequestBaseVO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * @Description: 接口项目，暂时放到SRM目录下的实现类
 */
public class SRMCallInterfaceOpenServiceImpl {

    /**
     * Used only for properties-loading errors; the static Get looks up its own logger each time it
     * logs.
     */
    private final Log logger = LogFactory.getLog(SRMCallInterfaceOpenServiceImpl.class);

    /**
     * 对外开放
     * @param baseVO
     * @return
     */
    public ReturnSRMBaseVO srmCallInterface(SRMRequestBaseVO baseVO) {
         // Thin wrapper; the whole flow lives in preCallStatus.
         ReturnSRMBaseVO returnSRMBaseVO = preCallStatus(baseVO);
        return returnSRMBaseVO;
    }

    /**
     * 对外开放  发送数据
     * @param baseVO
     * @return
     */
    public ReturnSRMBaseVO preCallStatus(SRMRequestBaseVO baseVO){

        // The properties file is read again on every call; nothing is cached between sends.
        InputStream inputStream = this.getClass().getClassLoader()
                .getResourceAsStream("sysconfig.properties");
        Properties properties = new Properties();
        try {
            properties.load(inputStream);
        } catch (IOException e) {
            // A load failure is only logged; each getProperty below then returns null, and the
            // send still goes ahead with those values.
            logger.error(e.getMessage());
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        String postURL = properties.getProperty("interfacePostURL");
        String elsAccount = properties.getProperty("interfaceElsAccount");
        String appId = properties.getProperty("interfaceAppId");
        String appSecret = properties.getProperty("interfaceAppSecret");

        String tokenUrl = properties.getProperty("tokenUrl");
        // A fresh token is fetched for every send; Get returns null on failure, and that value is
        // passed on as the accessToken header.
        String accessToken = Get(tokenUrl, elsAccount, appId, appSecret);

        return  postClient(postURL, elsAccount, accessToken, baseVO);
    }

    /**
     * 逐条发送列表中的数据
     * @param requestVO
     * @return
     */
    public ReturnSRMBaseVO preCallStatusJT(SRMRequestBaseVO requestVO){
        // Same configuration load and token fetch as preCallStatus; one token is shared by every
        // item in the list.
        InputStream inputStream = this.getClass().getClassLoader()
                .getResourceAsStream("sysconfig.properties");
        Properties properties = new Properties();
        try {
            properties.load(inputStream);
        } catch (IOException e) {
            logger.error(e.getMessage());
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

        String postURL = properties.getProperty("interfacePostURL");
        String elsAccount = properties.getProperty("interfaceElsAccount");
        String appId = properties.getProperty("interfaceAppId");
        String appSecret = properties.getProperty("interfaceAppSecret");

        String tokenUrl = properties.getProperty("tokenUrl");
        String accessToken = Get(tokenUrl, elsAccount, appId, appSecret);

        List<SRMRequestBaseVO> srmRequestBaseVOList = requestVO.getSrmRequestBaseVOList();

        // Starts from a fresh result object, so an empty list returns a ReturnSRMBaseVO with
        // nothing set.
        ReturnSRMBaseVO returnSRMBaseVO = new ReturnSRMBaseVO();
        // Each element goes out as its own POST, one after another. When no reply has status E,
        // each reply replaces the previous one, so the last reply is the one returned.
        for (SRMRequestBaseVO baseVO : srmRequestBaseVOList) {
            ReturnSRMBaseVO result = postClientJT(postURL, elsAccount, accessToken, baseVO);
            // the first failure is kept, so a later success does not hide it
            if (!"E".equals(returnSRMBaseVO.getStatus())) {
                returnSRMBaseVO = result;
            }
        }
        return  returnSRMBaseVO;
    }

    /**
     * POST请求更于接口项目交互
     * @param postURL
     * @param vos
     * @return
     */
    public static ReturnSRMBaseVO postClientJT(String postURL, String elsAccount, String accessToken, SRMRequestBaseVO vos) {
        // Same flow as postClient; this is the per-item sender used by preCallStatusJT.
        ReturnSRMBaseVO returnSRMBaseVO = new ReturnSRMBaseVO();
        CloseableHttpClient client = null;

        try {
            // A new client is made for each call and closed in finally; a close failure is ignored
            // so it cannot replace the result already chosen.
            client = HttpClients.createDefault();
            HttpPost request = new HttpPost(postURL);
            request.setHeader("accessToken", accessToken);
            request.setHeader("elsAccount", elsAccount);
            request.setHeader("Content-Type", "application/json");
            // The VO is serialized with fastjson into a JSON object and sent as a UTF-8 body.
            JSONObject jsonStu = (JSONObject) JSONObject.toJSON(vos);

            StringEntity formEntity = new StringEntity(jsonStu.toString(), "utf-8");
            formEntity.setContentEncoding("UTF-8");
            formEntity.setContentType("application/json");
            request.setEntity(formEntity);
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            System.out.println("StatusCode:" + statusCode);
            System.out.println("StatusLine:" + statusLine + "\n");

            // Only exactly 200 counts as success; any other code, including other 2xx codes,
            // becomes status E with the status line as the message.
            if (statusCode == 200){
                HttpEntity entity = response.getEntity();
                String content = EntityUtils.toString(entity, "utf-8");
                // The body is expected to be JSON that maps onto ReturnSRMBaseVO, and the parsed
                // object is returned as it is.
                returnSRMBaseVO = JSONObject.parseObject(content, ReturnSRMBaseVO.class);
                return returnSRMBaseVO;
            }else {
                returnSRMBaseVO.setStatus("E");
                returnSRMBaseVO.setMessage(statusLine.toString());
                return returnSRMBaseVO;
            }

        } catch (IOException e) {
            // Network and read failures are folded into the result instead of being thrown.
            returnSRMBaseVO.setStatus("E");
            returnSRMBaseVO.setMessage(e.getMessage());
            return returnSRMBaseVO;
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * POST请求更于接口项目交互
     * @param postURL
     * @param requestVO
     * @return
     */
    public static ReturnSRMBaseVO postClient(String postURL, String elsAccount, String accessToken, SRMRequestBaseVO requestVO) {
        // Sends one request object and turns the outcome into a ReturnSRMBaseVO: the parsed 200
        // body, an E result carrying the status line, or an E result carrying the IOException
        // message.
        ReturnSRMBaseVO returnSRMBaseVO = new ReturnSRMBaseVO();
        CloseableHttpClient client = null;

        try {
            // A new client is made for each call and closed in finally; a failure while closing is
            // swallowed.
            client = HttpClients.createDefault();
            HttpPost request = new HttpPost(postURL);
            request.setHeader("accessToken", accessToken);
            request.setHeader("elsAccount", elsAccount);
            request.setHeader("Content-Type", "application/json");
            JSONObject jsonStu = (JSONObject) JSONObject.toJSON(requestVO);
            StringEntity formEntity = new StringEntity(jsonStu.toString(), "utf-8");
            formEntity.setContentEncoding("UTF-8");
            formEntity.setContentType("application/json");
            request.setEntity(formEntity);
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            System.out.println("StatusCode:" + statusCode);
            System.out.println("StatusLine:" + statusLine + "\n");

            if (statusCode == 200){
                HttpEntity entity = response.getEntity();
                String content = EntityUtils.toString(entity, "utf-8");
                returnSRMBaseVO = JSONObject.parseObject(content, ReturnSRMBaseVO.class);
                return returnSRMBaseVO;
            }else {
                returnSRMBaseVO.setStatus("E");
                returnSRMBaseVO.setMessage(statusLine.toString());
                return returnSRMBaseVO;
            }

        } catch (IOException e) {
            returnSRMBaseVO.setStatus("E");
            returnSRMBaseVO.setMessage(e.getMessage());
            return returnSRMBaseVO;
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * GET
     * @return
     */
    public static String Get(String tokenUrl, String elsAccount, String appId, String appSecret) {
        // Fetches a token by GET and returns the accessToken field of the JSON reply. It returns
        // null instead when the URL is malformed, the connection times out, or any other I/O error
        // occurs.
        try {

            // Segments are appended to tokenUrl in the order account, appId, secret, so tokenUrl
            // must end with a slash. For example, tokenUrl "T/" with account 1001, app a and
            // secret s gives "T/1001/a/s".
            String realUrl = tokenUrl + elsAccount + "/" + appId + "/"+ appSecret;
            URL url = new URL(realUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The connect timeout is 10 seconds; a timeout lands in the SocketTimeoutException
            // branch.
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.connect();

            String result = "";
            BufferedReader reader = null;
            try {
                // An HTTP error status makes getInputStream throw an IOException, so such replies
                // also end in null.
                reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which does not change how the JSON
                    // parses.
                    result += line;
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
                // The reader and the connection are released even when reading fails.
                conn.disconnect();
            }
            JSONObject jsonObject = JSONObject.parseObject(result);
            // A reply without an accessToken field yields null, the same as a failure.
            String accessToken = jsonObject.getString("accessToken");
            return accessToken;
        } catch (MalformedURLException e) {
            // URL解析异常
            LogFactory.getLog(SRMCallInterfaceOpenServiceImpl.class).error(e.getMessage(), e);
        } catch (SocketTimeoutException e) {
            // 连接超时
            LogFactory.getLog(SRMCallInterfaceOpenServiceImpl.class).error(e.getMessage(), e);
        } catch (IOException e) {
            LogFactory.getLog(SRMCallInterfaceOpenServiceImpl.class).error(e.getMessage(), e);
        }
        return null;
    }
}
