/*
 * Tests the web layer end to end: one embedded Jetty server runs the webapp for the whole class,
 * and each test POSTs form or JSON bodies to `<class>/<method>.do` URLs, then checks the success,
 * data, total and msg fields of the JSON answer. The post helper does the HTTP work, and form and
 * json build its bodies on top of it. saveTable and saveFun create records through the same calls,
 * and dualDb creates real tables for boAttrList to read. The test code resets nothing between
 * tests, so each test uses its own table and function names, and the settings test puts SRC_NAME
 * back to the folder that the code generation test reads from.
 */
package org.pelnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.frame.db.dao.ConnectionThread;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Each Web method called over HTTP through web.xml's dispatcher, on the in-memory database of the test db.properties. */
public class WebTest {
    /**
     * Shared by every test: start() starts it once before the first test, and stop() stops it
     * after the last.
     */
    private static Server server;
    /**
     * Ends with "org.pelnovia.web.", so the path "BoTableWeb/tableOpt" becomes
     * ".../org.pelnovia.web.BoTableWeb/tableOpt.do" once post appends ".do".
     */
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port; the real port can only be read from the
        // connector after start(), which is why base is built last.
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first loading makes the webapp resolve classes and resources such as
        // db.properties from the test classpath, the same ones dualDb uses.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/org.pelnovia.web.";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * An HTTP error status makes getInputStream throw and fails the test, while an answer carrying
     * "success":false is returned for the caller to check.
     */
    static JSONObject post(String path, String body, String contentType) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base + path + ".do").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", contentType + ";charset=UTF-8");
        OutputStream out = con.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        InputStream in = con.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Collects raw bytes and decodes them once as UTF-8, so multi-byte characters such as the
        // Chinese names are never split between reads.
        for (int b; (b = in.read()) >= 0;) {
            text.write(b);
        }
        return JSON.parseObject(text.toString("UTF-8"));
    }

    /**
     * pairs alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
     * pairs[i + 1]. Values are URL-encoded and names are not: ("a", "b c", "d", "e") gives
     * "a=b+c&d=e", and no pairs gives an empty body.
     */
    static JSONObject form(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return post(path, body.toString(), "application/x-www-form-urlencoded");
    }

    static JSONObject json(String path, String body) throws Exception {
        return post(path, body, "application/json");
    }

    /**
     * Runs one statement on the DUALDB connection, so a test can create a real table whose columns
     * boAttrList then reads.
     */
    static void dualDb(String sql) throws Exception {
        Connection con = ConnectionThread.dbCon("DUALDB");
        con.createStatement().execute(sql);
        con.close();
    }

    /**
     * Always saves two attributes, CUST_ID (NUMBER) and CUST_NAME (VARCHAR2, the only one with a
     * zhName), keyed on custId. The arguments are pasted into fastjson's lenient single-quoted
     * syntax without escaping, so they must not contain a quote.
     */
    static JSONObject saveTable(int optFlg, String table, String zh, String pkg, String bo) throws Exception {
        return json("BoTableWeb/tableOpt", "{optFlg:" + optFlg + ",mainInfo:{tableName:'" + table + "',tableZh:'" + zh
                + "',packageName:'" + pkg + "',boName:'" + bo + "',pks:'custId'},attrList:[{colName:'CUST_ID',attrName:'custId',"
                + "colType:'NUMBER'},{colName:'CUST_NAME',attrName:'custName',colType:'VARCHAR2',zhName:'名称'}]}");
    }

    @Test
    public void settingsAreReadAndWrittenBack() throws Exception {
        JSONObject settings = form("PjtConfigWeb/loadFile").getJSONObject("data");
        assertEquals("target/generated-test/src", settings.getString("SRC_NAME"));

        // Sends back every setting with its current value and changes only SRC_NAME. The cast
        // needs every setting value to be a JSON string.
        String[] pairs = new String[settings.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> e : settings.entrySet()) {
            pairs[i++] = e.getKey();
            pairs[i++] = "SRC_NAME".equals(e.getKey()) ? "target/other-src" : (String) e.getValue();
        }
        assertTrue(form("PjtConfigWeb/updateFile", pairs).getBooleanValue("success"));
        assertEquals("target/other-src", form("PjtConfigWeb/loadFile").getJSONObject("data").getString("SRC_NAME"));
        // A value follows its key in pairs, so indexOf + 1 is the slot for SRC_NAME. Restoring it
        // matters because aFunctionsCodeIsGeneratedAndCompiles reads generated files under
        // target/generated-test/src.
        pairs[java.util.Arrays.asList(pairs).indexOf("SRC_NAME") + 1] = "target/generated-test/src";
        assertTrue(form("PjtConfigWeb/updateFile", pairs).getBooleanValue("success"));
    }

    @Test
    public void columnsOfADatabaseTableAreRead() throws Exception {
        // The parameter "table" reads the columns of a live table, while "tableName" in later
        // tests reads saved attributes. Names become camel case in column order: BIRTH_DATE gives
        // birthDate.
        dualDb("create table META_CUST (CUST_NAME VARCHAR2(40), CUST_AGE NUMBER(3), BIRTH_DATE DATE)");
        JSONArray cols = form("BoTableWeb/boAttrList", "table", "META_CUST").getJSONArray("data");
        assertEquals(3, cols.size());
        assertEquals("custName", cols.getJSONObject(0).getString("attrName"));
        assertEquals("VARCHAR2", cols.getJSONObject(0).getString("colType"));
        assertEquals("custAge", cols.getJSONObject(1).getString("attrName"));
        assertEquals("NUMBER", cols.getJSONObject(1).getString("colType"));
        assertEquals("birthDate", cols.getJSONObject(2).getString("attrName"));
        assertEquals("DATE", cols.getJSONObject(2).getString("colType"));
    }

    @Test
    public void aColumnOfAnUnsupportedTypeIsRefused() throws Exception {
        // 16 is the value of java.sql.Types.BOOLEAN, which the answer's message quotes.
        dualDb("create table META_FLAG (IS_ON BOOLEAN)");
        JSONObject answer = form("BoTableWeb/boAttrList", "table", "META_FLAG");
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("目前框架不支持数据库类型为16的字段", answer.getString("msg"));
    }

    @Test
    public void aTableDefinitionIsSavedListedReadAndDeleted() throws Exception {
        assertTrue(saveTable(1, "JOB_CUST", "客户", "org.demo", "JobCust").getBooleanValue("success"));
        // CUST is saved so that the filter "job_cu" is seen to skip it (total 1, matched
        // regardless of case), and so its two attributes can be checked to survive the delete of
        // JOB_CUST.
        saveTable(1, "CUST", "其他", "org.demo", "Cust");
        JSONObject list = form("BoTableWeb/boTableList", "qryTableName", "job_cu", "start", "0", "limit", "10");
        assertEquals(1, list.getIntValue("total"));
        assertEquals("JobCust", list.getJSONArray("data").getJSONObject(0).getString("boName"));

        // The second row is CUST_NAME, the only attribute saved with a zhName.
        JSONArray attrs = form("BoTableWeb/boAttrList", "tableName", "JOB_CUST").getJSONArray("data");
        assertEquals(2, attrs.size());
        assertEquals("JOB_CUST", attrs.getJSONObject(1).getString("tableName"));
        assertEquals("名称", attrs.getJSONObject(1).getString("zhName"));

        assertTrue(form("BoTableWeb/delete", "keyids", "JOB_CUST").getBooleanValue("success"));
        // The calls carry no start or limit, so all rows are counted. Deleting the table also
        // removes its saved attributes but leaves CUST's.
        assertEquals(0, form("BoTableWeb/boTableList", "qryTableName", "job_cu").getIntValue("total"));
        assertEquals(0, form("BoTableWeb/boAttrList", "tableName", "JOB_CUST").getJSONArray("data").size());
        assertEquals(2, form("BoTableWeb/boAttrList", "tableName", "CUST").getJSONArray("data").size());
    }

    @Test
    public void optFlgOneInsertsAndAnyOtherUpdates() throws Exception {
        saveTable(1, "OPT_CUST", "旧", "org.demo", "OptCust");
        // optFlg 1 on an existing table answers success false; optFlg 2 updates it. Two attributes
        // remain afterwards, so the update replaces the attribute list and does not append to it.
        assertFalse(saveTable(1, "OPT_CUST", "新", "org.demo", "OptCust").getBooleanValue("success"));
        assertTrue(saveTable(2, "OPT_CUST", "新", "org.demo", "OptCust").getBooleanValue("success"));
        JSONObject list = form("BoTableWeb/boTableList", "qryTableName", "OPT_CUST");
        assertEquals(1, list.getIntValue("total"));
        assertEquals("新", list.getJSONArray("data").getJSONObject(0).getString("tableZh"));
        assertEquals(2, form("BoTableWeb/boAttrList", "tableName", "OPT_CUST").getJSONArray("data").size());
    }

    @Test
    public void tableListsAreFilteredAndPaged() throws Exception {
        saveTable(1, "PAGE_A", "甲", "org.page", "PageA");
        saveTable(1, "PAGE_B", "乙", "org.page", "PageB");
        saveTable(1, "PAGE_C", "丙", "org.other", "PageC");
        // total counts all 3 matches while data holds only the one row asked for. qryPackage
        // "org.page" leaves out PAGE_C, and combining qryTableZh with qryClass "pageb" narrows the
        // result to PAGE_B alone.
        JSONObject page = form("BoTableWeb/boTableList", "qryTableName", "page_", "start", "1", "limit", "1");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("data").size());
        assertEquals(2, form("BoTableWeb/boTableList", "qryPackage", "org.page").getIntValue("total"));
        assertEquals(1, form("BoTableWeb/boTableList", "qryTableZh", "乙", "qryClass", "pageb").getIntValue("total"));

        // keyids takes several comma-separated names in one call.
        assertTrue(form("BoTableWeb/delete", "keyids", "PAGE_A,PAGE_C").getBooleanValue("success"));
        JSONArray left = form("BoTableWeb/boTableList", "qryTableName", "page_").getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals("PAGE_B", left.getJSONObject(0).getString("tableName"));
    }

    /**
     * The keyid is made by the server, so it is read back from the first row that matches the
     * function name.
     */
    static String saveFun(String name, String path) throws Exception {
        assertTrue(json("FunInfoWeb/saveOpt", "{optFlg:1,mainInfo:{funName:'" + name + "',uiPath:'" + path
                + "',srcPackage:'org.fun'},dtlList:[{boName:'FunCust',uiFormat:'F',mainDtlType:'M'}]}").getBooleanValue("success"));
        return form("FunInfoWeb/qryMainList", "qryFunName", name).getJSONArray("data").getJSONObject(0).getString("keyid");
    }

    @Test
    public void aFunctionIsSavedListedReadAndDeleted() throws Exception {
        String keyid = saveFun("FunJob", "fun.job");
        assertNotNull(keyid);
        JSONArray dtls = form("FunInfoWeb/qryDtlList", "mainId", keyid).getJSONArray("data");
        assertEquals(1, dtls.size());
        assertEquals(keyid, dtls.getJSONObject(0).getString("mainid"));
        assertEquals("FunCust", dtls.getJSONObject(0).getString("boName"));

        // optFlg 0 updates the row with this keyid. Sending an empty dtlList leaves the function
        // with no detail rows, as the check below shows.
        assertTrue(json("FunInfoWeb/saveOpt", "{optFlg:0,mainInfo:{keyid:'" + keyid + "',funName:'FunJob',uiPath:'fun.renamed'},"
                + "dtlList:[]}").getBooleanValue("success"));
        JSONObject list = form("FunInfoWeb/qryMainList", "qryFunName", "FunJob");
        assertEquals(1, list.getIntValue("total"));
        assertEquals("fun.renamed", list.getJSONArray("data").getJSONObject(0).getString("uiPath"));
        assertEquals(0, form("FunInfoWeb/qryDtlList", "mainId", keyid).getJSONArray("data").size());

        assertTrue(form("FunInfoWeb/delete", "keyids", keyid).getBooleanValue("success"));
        assertEquals(0, form("FunInfoWeb/qryMainList", "qryFunName", "FunJob").getIntValue("total"));
    }

    @Test
    public void functionListsAreFilteredPagedAndDeletedTwoAtOnce() throws Exception {
        String first = saveFun("FunPage1", "fun.page");
        String second = saveFun("FunPage2", "fun.page");
        saveFun("FunPage3", "fun.other");
        // With 3 matches, start 2 and limit 5 leave only the third row, while total still reports
        // 3. qryUiPath "FUN.PAGE" matches "fun.page" regardless of case.
        JSONObject page = form("FunInfoWeb/qryMainList", "qryFunName", "funpage", "start", "2", "limit", "5");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("data").size());
        assertEquals(2, form("FunInfoWeb/qryMainList", "qryUiPath", "FUN.PAGE", "qrySrcPackage", "org.fun").getIntValue("total"));

        // Deleting two keys at once also removes their detail rows; FunPage3 is the row that
        // remains.
        assertTrue(form("FunInfoWeb/delete", "keyids", first + "," + second).getBooleanValue("success"));
        assertEquals(1, form("FunInfoWeb/qryMainList", "qryFunName", "funpage").getIntValue("total"));
        assertEquals(0, form("FunInfoWeb/qryDtlList", "mainId", second).getJSONArray("data").size());
    }

    static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void aFunctionsCodeIsGeneratedAndCompiles() throws Exception {
        dualDb("create table GEN_CUST (CUST_ID NUMBER(10) primary key, CUST_NAME VARCHAR2(40))");
        dualDb("create table GEN_ORDER (ORDER_ID NUMBER(10) primary key, CUST_ID NUMBER(10), ORDER_DATE DATE)");
        String[][] tables = { { "GEN_CUST", "GenCust", "custId" }, { "GEN_ORDER", "GenOrder", "orderId" } };
        for (String[] t : tables) {
            // The data array is kept as JSON text so the columns read from the database can be
            // pasted unchanged into the attrList of tableOpt.
            String attrs = form("BoTableWeb/boAttrList", "table", t[0]).getString("data");
            assertTrue(json("BoTableWeb/tableOpt", "{optFlg:1,mainInfo:{tableName:'" + t[0] + "',boName:'" + t[1]
                    + "',pks:'" + t[2] + "'},attrList:" + attrs + "}").getBooleanValue("success"));
        }
        // GenCust is the main form (F, M) and GenOrder the detail grid (G, D). They share the
        // CUST_ID column, which the generated delete of detail rows uses.
        assertTrue(json("FunInfoWeb/saveOpt", "{optFlg:1,mainInfo:{funName:'GenFun',uiPath:'gen.fun',srcPackage:'org.gen'},"
                + "dtlList:[{boName:'GenCust',uiFormat:'F',mainDtlType:'M'},{boName:'GenOrder',uiFormat:'G',mainDtlType:'D'}]}")
                .getBooleanValue("success"));
        String keyid = form("FunInfoWeb/qryMainList", "qryFunName", "GenFun").getJSONArray("data").getJSONObject(0).getString("keyid");
        assertTrue(form("FunInfoWeb/genUI", "mainId", keyid).getBooleanValue("success"));

        // srcPackage org.gen becomes the folder org/gen and uiPath gen.fun becomes gen/fun. The
        // source root is the SRC_NAME value checked in the settings test.
        String src = "target/generated-test/src/org/gen/", web = "target/generated-test/web/gen/fun/";
        assertTrue(read(src + "bo/GenOrder.java").contains("private java.util.Date       orderDate;"));
        assertTrue(read(src + "bo/GenOrder.cm").contains("col.custId=CUST_ID"));
        assertTrue(read(src + "svr/GenFunSvrImpl.java").contains("delete from GEN_ORDER where CUST_ID=?"));
        assertTrue(read(src + "vo/GenFunVo.java").contains("List<GenOrder> genOrderList;"));
        assertTrue(read(web + "GenOrderGrid.js").contains("url: '/org.gen.web.GenFunWeb/qryGenOrderList.do'"));
        assertTrue(read(web + "GenCustForm.js").contains("{xtype: 'textfield', name: 'custName', fieldLabel: 'custName'}"));
        assertTrue(read(web + "GenCustGrid.js").contains("dataIndex: 'custName'"));

        // Compiles the generated sources against the test's own classpath, into a folder that is
        // created first for the -d option.
        List<String> args = new ArrayList<String>(java.util.Arrays.asList("-d", "target/generated-test/classes", "-cp",
                System.getProperty("java.class.path")));
        for (String name : new String[] { "bo/GenCust", "bo/GenOrder", "vo/GenFunVo", "web/GenFunWeb", "svr/GenFunSvr", "svr/GenFunSvrImpl" }) {
            args.add(src + name + ".java");
        }
        new File("target/generated-test/classes").mkdirs();
        // run returns 0 only when compilation succeeds; null streams mean the standard in, out and
        // err. getSystemJavaCompiler returns null on a runtime without a compiler, which would
        // throw here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }
}
