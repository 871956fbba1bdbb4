/*
 * Exercises the base-data REST endpoints through MockMvc inside a rolled-back transaction. Most
 * tests call crud, which adds one item singly and two together, pages and queries them with an
 * injected sort, edits, fetches and deletes the first, batch-deletes the others, and checks that
 * nothing remains. Endpoint-specific checks follow. send, data and sorted build the JSON requests
 * and read values back.
 */
package com.telveno.its.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;
import com.telveno.its.entity.TsoDoc;
import com.telveno.its.service.impl.TsoDocService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 基础数据增删改查接口：数据经接口写入，按名称排序分页（@SortAop），整个测试在事务中执行并回滚
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@Transactional
class BaseDataApiTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private TsoDocService docService;

    /**
     * The content type is always JSON, including for the image tests, whose bodies are bare base64
     * strings.
     */
    private ResultActions send(MockHttpServletRequestBuilder req, String body) throws Exception {
        return mvc.perform(req.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * The (Object) cast pins String.valueOf(Object); without it, the generic result of
     * JsonPath.read could be inferred as char[] and fail at runtime.
     */
    private String data(ResultActions result, String path) throws Exception {
        return String.valueOf((Object) JsonPath.read(result.andReturn().getResponse().getContentAsString(), path));
    }

    /**
     * Adds a sort object to the filter. For example, {"areaName":"测区"} with areaCode and DESC
     * becomes that filter plus "sort":{"field":"areaCode","type":"DESC"}.
     */
    private String sorted(String filter, String field, String type) {
        JSONObject query = JSON.parseObject(filter);
        query.put("sort", JSON.parseObject("{\"field\":\"" + field + "\",\"type\":\"" + type + "\"}"));
        return query.toJSONString();
    }

    /**
     * items 按 name 升序且都满足 filter；items[0] 单条新增，其余批量新增（无批量接口时逐条），invalid 缺必填项
     */
    private String crud(String base, String id, String name, String filter, String invalid, boolean batch,
                        String... items) throws Exception {
        // Needs exactly three items; the first is added alone, and its generated id is read from
        // data.<id>.
        String id0 = data(send(post(base), items[0]).andExpect(jsonPath("$.code").value(200)), "$.data." + id);
        String rest = "[" + items[1] + "," + items[2] + "]";
        if (batch) {
            // The batch endpoint answers with the number inserted, 2.
            send(post(base + "/batch"), rest).andExpect(jsonPath("$.data").value(2));
        } else {
            send(post(base), items[1]);
            send(post(base), items[2]);
        }
        if (invalid != null) {
            // A body missing required fields must be rejected with HTTP 400, checked through the
            // status rather than the body code.
            send(post(base), invalid).andExpect(status().isBadRequest());
        }
        // The names are taken in argument order, which the checks below assume to be ascending.
        String[] names = Arrays.stream(items).map(i -> JSON.parseObject(i).getString(name)).toArray(String[]::new);
        // Page 1 of size 2 in descending order must report total 3 but list the third and second
        // names, which shows that the sort is applied before paging. The filter must match only
        // these three rows.
        send(post(base + "/page?pageNum=1&pageSize=2"), sorted(filter, name, "DESC"))
            .andExpect(jsonPath("$.data.total").value(3))
            .andExpect(jsonPath("$.data.list[*]." + name).value(contains(names[2], names[1])));
        // The ids come back in ascending name order, so ids.get(0) is id0, and subList(1, 3) holds
        // the two batch-added rows.
        List<String> ids = JsonPath.read(send(post(base + "/query"), sorted(filter, name, "ASC"))
            .andExpect(jsonPath("$.data[*]." + name).value(contains(names))).andReturn().getResponse().getContentAsString(),
            "$.data[*]." + id);
        JSONObject edit = JSON.parseObject(items[0]);
        edit.put(name, names[0] + "改");
        send(put(base + "/" + id0), edit.toJSONString()).andExpect(jsonPath("$.code").value(200));
        // A GET after the PUT confirms the edit was stored, not only reported.
        mvc.perform(get(base + "/" + id0)).andExpect(jsonPath("$.data." + name).value(names[0] + "改"));
        mvc.perform(delete(base + "/" + id0)).andExpect(jsonPath("$.code").value(200));
        // Fetching the deleted id answers code 400.
        mvc.perform(get(base + "/" + id0)).andExpect(jsonPath("$.code").value(400));
        send(delete(base + "/batch"), JSON.toJSONString(ids.subList(1, 3))).andExpect(jsonPath("$.code").value(200));
        // The final filter query must find none of the three rows.
        send(post(base + "/query"), filter).andExpect(jsonPath("$.data.length()").value(0));
        return id0;
    }

    /**
     * Adds a cross whose id and crossId are the same value, for tests that need an existing cross.
     */
    private void cross(String id, String name) throws Exception {
        send(post("/api/cross"), "{\"id\":\"" + id + "\",\"crossId\":\"" + id + "\",\"crossName\":\"" + name
            + "\",\"virtualFlag\":\"0\"}").andExpect(jsonPath("$.code").value(200));
    }

    @Test
    void areas() throws Exception {
        // areaCode serves as the sort name; the invalid body lacks an areaCode.
        crud("/api/area", "id", "areaCode", "{\"areaName\":\"测区\"}", "{\"areaName\":\"测区无编号\"}", true,
            "{\"areaCode\":\"TA1\",\"areaName\":\"测区甲\"}", "{\"areaCode\":\"TA2\",\"areaName\":\"测区乙\"}",
            "{\"areaCode\":\"TA3\",\"areaName\":\"测区丙\"}");
        // 所属区域按文档字段名 pArea 传入
        send(post("/api/area"), "{\"areaCode\":\"TA4\",\"areaName\":\"测区丁\",\"pArea\":\"TA1\"}");
        // The field is sent as pArea but comes back in the response as parea.
        send(post("/api/area/query"), "{\"pArea\":\"TA1\"}").andExpect(jsonPath("$.data[0].parea").value("TA1"));
    }

    @Test
    void tfcunits() throws Exception {
        // There is no invalid body here, and the id comes back as tfcunitId.
        crud("/api/tfcunit", "tfcunitId", "tfcunitName", "{\"tfcunitName\":\"测单元\"}", null, true,
            "{\"tfcunitName\":\"测单元1\",\"unitTypeNo\":\"01\"}", "{\"tfcunitName\":\"测单元2\"}", "{\"tfcunitName\":\"测单元3\"}");
    }

    @Test
    void crosses() throws Exception {
        // The invalid body lacks crossName.
        crud("/api/cross", "id", "crossName", "{\"crossName\":\"测路口\"}", "{\"crossId\":\"x\",\"virtualFlag\":\"0\"}", true,
            "{\"crossId\":\"T1\",\"crossName\":\"测路口1\",\"virtualFlag\":\"0\"}",
            "{\"crossId\":\"T2\",\"crossName\":\"测路口2\",\"virtualFlag\":\"0\"}",
            "{\"crossId\":\"T3\",\"crossName\":\"测路口3\",\"virtualFlag\":\"1\"}");
        cross("tc1", "测名天府路口");
        send(post("/api/road"), "{\"roadId\":\"r\",\"roadName\":\"测名天府大道\"}");
        // The name fragment matches both the cross and the road, listed cross first.
        mvc.perform(get("/api/cross/cross-road/测名天府"))
            .andExpect(jsonPath("$.data[*].name").value(contains("测名天府路口", "测名天府大道")));
        // A cross without branches still returns its name, with an empty branch list.
        mvc.perform(get("/api/cross/canalization/tc1"))
            .andExpect(jsonPath("$.data.crossName").value("测名天府路口"))
            .andExpect(jsonPath("$.data.branches.length()").value(0));
        mvc.perform(get("/api/cross/canalization/none")).andExpect(jsonPath("$.code").value(400));
        // 城市大脑替身中的路口
        mvc.perform(get("/api/cross/rid/0VTH2096450")).andExpect(jsonPath("$.data[0].inter_id").value("0VTH2096450"));
    }

    @Test
    void branches() throws Exception {
        cross("tc1", "测分支路口");
        crud("/api/branch", "branchId", "branchName", "{\"crossId\":\"tc1\"}", "{\"crossId\":\"tc1\",\"direction\":\"1\",\"angle\":0}", true,
            "{\"crossId\":\"tc1\",\"branchName\":\"测分支1\",\"direction\":\"1\",\"angle\":-10}",
            "{\"crossId\":\"tc1\",\"branchName\":\"测分支2\",\"direction\":\"2\",\"angle\":0}",
            "{\"crossId\":\"tc1\",\"branchName\":\"测分支3\",\"direction\":\"3\",\"angle\":5}");
        // An unknown crossId escapes as an exception whose root cause message is checked.
        assertThatThrownBy(() -> send(post("/api/branch"), "{\"crossId\":\"none\",\"branchName\":\"b\",\"direction\":\"1\",\"angle\":0}"))
            .hasRootCauseMessage("路口不存在!");
        send(post("/api/branch/batch"), "[{\"crossId\":\"tc1\",\"branchName\":\"b\",\"direction\":\"1\",\"angle\":0}]");
        // Deleting by cross removes every branch of tc1, the batch-added one included.
        mvc.perform(delete("/api/branch/cross/tc1")).andExpect(jsonPath("$.code").value(200));
        send(post("/api/branch/query"), "{\"crossId\":\"tc1\"}").andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void lanes() throws Exception {
        cross("tc1", "测车道路口");
        String branch = data(send(post("/api/branch"), "{\"crossId\":\"tc1\",\"branchName\":\"北\",\"direction\":\"1\",\"angle\":0}"),
            "$.data.branchId");
        // The lane JSON is left open after laneNo, so appending n"} completes it with laneNo n.
        String lane = "{\"crossId\":\"tc1\",\"branchId\":\"" + branch + "\",\"turn\":\"00100\",\"typeNo\":1,\"laneNo\":\"";
        // The invalid body lacks turn, typeNo and laneNo.
        crud("/api/lane", "laneId", "laneNo", "{\"branchId\":\"" + branch + "\"}", "{\"crossId\":\"tc1\",\"branchId\":\"" + branch + "\"}",
            true, lane + "1\"}", lane + "2\"}", lane + "3\"}");
        // A PUT without branchId escapes as an exception with that message.
        assertThatThrownBy(() -> send(put("/api/lane/x"), "{\"crossId\":\"tc1\",\"turn\":\"00100\"}"))
            .hasRootCauseMessage("路口分支id不能为空!");
        send(post("/api/lane/batch"), "[" + lane + "4\"}," + lane + "5\"}]");
        // 换到另一分支的修改没有保存，不报成功
        String other = data(send(post("/api/branch"), "{\"crossId\":\"tc1\",\"branchName\":\"南\",\"direction\":\"3\",\"angle\":0}"),
            "$.data.branchId");
        String moved = data(send(post("/api/lane"), lane + "6\"}"), "$.data.laneId");
        send(put("/api/lane/" + moved), lane.replace(branch, other) + "6\"}").andExpect(jsonPath("$.code").value(400));
        // Deleting by branch removes the remaining lanes on the first branch.
        mvc.perform(delete("/api/lane/branch/" + branch)).andExpect(jsonPath("$.code").value(200));
        send(post("/api/lane/query"), "{\"branchId\":\"" + branch + "\"}").andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void roads() throws Exception {
        // The generated key comes back as id, separate from roadId.
        crud("/api/road", "id", "roadName", "{\"roadName\":\"测道路\"}", "{\"roadId\":\"r\"}", true,
            "{\"roadId\":\"r1\",\"roadName\":\"测道路1\",\"roadLevel\":\"44000\"}", "{\"roadId\":\"r2\",\"roadName\":\"测道路2\"}",
            "{\"roadId\":\"r3\",\"roadName\":\"测道路3\"}");
        send(post("/api/road"), "{\"roadId\":\"r4\",\"roadName\":\"测名模糊路\"}");
        // The search matches a fragment in the middle of the name.
        mvc.perform(get("/api/road/query/名模糊")).andExpect(jsonPath("$.data[*].roadName").value(contains("测名模糊路")));
    }

    @Test
    void customAreas() throws Exception {
        cross("tc1", "测区域路口");
        // batch is false, so crud posts the second and third areas one at a time.
        crud("/api/custom-area", "id", "areaName", "{\"areaName\":\"测自定义\"}", null, false,
            "{\"areaName\":\"测自定义1\",\"lkids\":\"tc1\"}", "{\"areaName\":\"测自定义2\"}", "{\"areaName\":\"测自定义3\"}");
        send(post("/api/custom-area"), "{\"areaName\":\"测自定义4\",\"lkids\":\"tc1\"}");
        // crossList is resolved from lkids, giving the cross's name.
        send(post("/api/custom-area/query"), "{\"areaName\":\"测自定义4\"}").andExpect(jsonPath("$.data[0].crossList[0].crossName").value("测区域路口"));
    }

    @Test
    void trunkLines() throws Exception {
        cross("tc1", "测干线路口");
        // The invalid body lacks lineName.
        crud("/api/trunkLine", "id", "lineName", "{\"lineName\":\"测干线\"}", "{\"crossIds\":\"tc1\"}", true,
            "{\"lineName\":\"测干线1\",\"crossIds\":\"tc1\"}", "{\"lineName\":\"测干线2\",\"crossIds\":\"tc1\"}",
            "{\"lineName\":\"测干线3\",\"crossIds\":\"tc1\"}");
        String id = data(send(post("/api/trunkLine"), "{\"lineName\":\"测干线4\",\"crossIds\":\"tc1\"}"), "$.data.id");
        // crossList is resolved from crossIds.
        mvc.perform(get("/api/trunkLine/" + id)).andExpect(jsonPath("$.data.crossList[0].crossName").value("测干线路口"));
    }

    @Test
    void images() throws Exception {
        // The new image id is returned directly in data.
        String id = data(send(post("/api/image"), "data:image/png;base64,aGVsbG8="), "$.data");
        // The base64 endpoint answers with an image/jpg prefix even though a png prefix was
        // posted.
        mvc.perform(get("/api/image/base64/" + id)).andExpect(jsonPath("$.data").value("data:image/jpg;base64,aGVsbG8="));
        // A PUT with bare base64 replaces the content; the raw GET then returns the decoded bytes,
        // "world".
        send(put("/api/image/" + id), "d29ybGQ=").andExpect(jsonPath("$.code").value(200));
        mvc.perform(get("/api/image/" + id)).andExpect(content().string("world"));
        send(post("/api/image/batch"), "[\"aGk=\",\"aGk=\"]").andExpect(jsonPath("$.code").value(200));
        // The batch images are found by their decoded content, so the content column holds decoded
        // text.
        List<String> ids = jdbc.queryForList("SELECT id FROM tso_b_image WHERE content = 'hi'", String.class);
        send(delete("/api/image/batch"), JSON.toJSONString(ids)).andExpect(jsonPath("$.code").value(200));
        mvc.perform(delete("/api/image/" + id)).andExpect(jsonPath("$.code").value(200));
        // Reading a deleted image answers code 400.
        mvc.perform(get("/api/image/base64/" + id)).andExpect(jsonPath("$.code").value(400));
        // 基础相位图片 id 为 0-15，随 schema 提供
        jdbc.update("INSERT INTO tso_b_image (id, content) VALUES ('16', 'b')");
        // Exactly sixteen base images are listed, and the extra id 16 is not among them.
        mvc.perform(get("/api/image/getBasePhaseImage")).andExpect(jsonPath("$.data.length()").value(16))
            .andExpect(jsonPath("$.data").value(not(hasItem("16"))));
        // Bytes 1 to 3 of a PNG file read "PNG", so image 15 is served as raw PNG bytes.
        assertThat(new String(mvc.perform(get("/api/image/15")).andReturn().getResponse().getContentAsByteArray(), 1, 3)).isEqualTo("PNG");
    }

    @Test
    void docs() throws Exception {
        cross("tc1", "测报告路口");
        // createTime is set to epoch 0, so this is the oldest report; its docMap carries {"a":1}.
        TsoDoc old = new TsoDoc().setDocTitle("旧报告").setDocType("1").setDataId("tc1").setCreateTime(new Date(0)).setDocMap("{\"a\":1}");
        TsoDoc line = new TsoDoc().setDocTitle("干线报告").setDocType("2").setDataId("tc1").setCreateTime(new Date(0));
        // The reports are added through the service, not through the API.
        docService.adds(Arrays.asList(old, line));
        String id = jdbc.queryForObject("SELECT id FROM tso_doc WHERE doc_title = '旧报告'", String.class);
        // jsonMap is parsed from docMap, and dataName is the name of the cross given by dataId.
        mvc.perform(get("/api/tso-doc/" + id))
            .andExpect(jsonPath("$.data.jsonMap.a").value(1))
            .andExpect(jsonPath("$.data.dataName").value("测报告路口"));
        // A query for docType 1 returns only type-1 reports, including the old one.
        send(post("/api/tso-doc/query"), "{\"docType\":\"1\"}")
            .andExpect(jsonPath("$.data[*].docTitle").value(hasItem("旧报告")))
            .andExpect(jsonPath("$.data[*].docType").value(everyItem(is("1"))));
        // 默认按时间倒序，sort 改为正序后最早的排第一
        send(post("/api/tso-doc/page"), "{\"docType\":\"1\",\"page\":{\"pageNum\":1,\"pageSize\":1},\"sort\":{\"field\":\"createTime\",\"type\":\"ASC\"}}")
            .andExpect(jsonPath("$.data.list[0].id").value(id));
    }
}
