/*
 * Integration test of the file plug-in through MockMvc and FileApi, with each bucket stored as a
 * local folder under target/oss. The properties give the type avatar its own bucket and URL head
 * and leave doc with neither, so each upload can be checked for landing in target/oss/avatar or in
 * target/oss/default. Refusals come back as an R body with success false and the business message,
 * except an empty relUrl, which gets HTTP 400.
 */
package cn.syrivio.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.syrivio.base.exception.BizException;
import cn.syrivio.plugin.api.FileApi;
import cn.syrivio.plugin.api.bo.OssFileBo;

import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

/** The type "doc" is configured with neither a bucket nor a URL head of its own. */
@SpringBootTest(properties = {"oss.local-path=target/oss", "file.biz-type-ext[0].type=avatar", "file.biz-type-ext[0].bucket-name=avatar",
        "file.biz-type-ext[0].file-url-head=http://localhost:9000/avatar/", "file.biz-type-ext[1].type=doc"})
@AutoConfigureMockMvc
class FileTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private FileApi fileApi;

    // Plain-text multipart part; the part name must match the endpoint's parameter, file or
    // fileList.
    private static MockMultipartFile file(String part, String name, String text) {
        return new MockMultipartFile(part, name, "text/plain", text.getBytes());
    }

    // Returns the body whatever the status, so refused downloads can be checked by their message.
    private String download(String body) throws Exception {
        return mockMvc.perform(post("/file/download").contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void startsWithEveryModulesDocsGroup() throws Exception {
        // Each module has its own OpenAPI group, named in Chinese, which must list that module's
        // endpoint; the validation group only has to load.
        mockMvc.perform(get("/v3/api-docs/{group}", "文件模块")).andExpect(jsonPath("$.paths['/file/uploadSingle']").exists());
        mockMvc.perform(get("/v3/api-docs/{group}", "日志模块")).andExpect(jsonPath("$.paths['/log/page']").exists());
        mockMvc.perform(get("/v3/api-docs/{group}", "ZLMK服务")).andExpect(jsonPath("$.paths['/zlmk/obtainStream']").exists());
        mockMvc.perform(get("/v3/api-docs/{group}", "校验模块")).andExpect(status().isOk());
        mockMvc.perform(get("/swagger-ui/index.html")).andExpect(status().isOk());
    }

    @Test
    void fileUrlHeadGivesDefaultAndTypeHeads() throws Exception {
        // The default head comes from the defaults, and avatar's head comes from its type entry.
        mockMvc.perform(get("/file/fileUrlHead"))
                .andExpect(jsonPath("$.data.defaultFileUrlHead").value("http://localhost:9000/default/"))
                .andExpect(jsonPath("$.data.fileUrlHeadMap.avatar").value("http://localhost:9000/avatar/"));
        assertThat(fileApi.fileUrlHead("avatar")).isEqualTo("http://localhost:9000/avatar/");
        // A null type gives the default head, the same one the endpoint reports.
        assertThat(fileApi.fileUrlHead(null)).isEqualTo("http://localhost:9000/default/");
    }

    @Test
    void uploadSingleStoresInTheTypesBucketAndDownloadGivesItBack() throws Exception {
        // fullName keeps the file name as uploaded, while relUrl is the path inside the bucket
        // folder.
        String res = mockMvc.perform(multipart("/file/uploadSingle").file(file("file", "报告.txt", "hello")).param("fileBizType", "avatar"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.fullName").value("报告.txt"))
                .andReturn().getResponse().getContentAsString();
        String relUrl = JsonPath.read(res, "$.data.relUrl");
        // Stored at target/oss/<bucket>/<relUrl>, so the avatar bucket puts the file under
        // target/oss/avatar.
        assertThat(Path.of("target/oss/avatar", relUrl)).hasContent("hello");

        // The download takes the type and relUrl as JSON. Its Content-Disposition header marks an
        // attachment and carries the non-ASCII name in the UTF-8 percent-encoded filename* form.
        mockMvc.perform(post("/file/download").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"fileBizType\":\"avatar\",\"relUrl\":\"" + relUrl + "\"}"))
                .andExpect(header().string("Content-Disposition", containsString("attachment")))
                .andExpect(header().string("Content-Disposition", containsString("UTF-8''%E6%8A%A5%E5%91%8A.txt")))
                .andExpect(content().string("hello"));

        // A type with no bucket of its own falls back to the default bucket.
        String other = mockMvc.perform(multipart("/file/uploadSingle").file(file("file", "b.txt", "b")).param("fileBizType", "doc"))
                .andReturn().getResponse().getContentAsString();
        assertThat(Path.of("target/oss/default", JsonPath.<String>read(other, "$.data.relUrl"))).hasContent("b");
    }

    @Test
    void uploadListStoresEveryFile() throws Exception {
        // Both parts share the name fileList, and with no type given they go to the default
        // bucket. The data list keeps upload order, which is why index 1 holds the second file.
        String res = mockMvc.perform(multipart("/file/uploadList").file(file("fileList", "a.txt", "1")).file(file("fileList", "b.txt", "2")))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andReturn().getResponse().getContentAsString();
        assertThat(Path.of("target/oss/default", JsonPath.<String>read(res, "$.data[1].relUrl"))).hasContent("2");
    }

    @Test
    void badUploadsAndDownloadsAreRefusedWithTheirMessages() throws Exception {
        // An empty file is refused with a message made of its own name followed by the empty-file
        // text.
        mockMvc.perform(multipart("/file/uploadSingle").file(file("file", "empty.txt", "")))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("empty.txt文件为空"));
        // A relUrl that climbs with .. is refused as not valid, and a well-formed path that does
        // not exist gives the not-found message.
        assertThat(download("{\"relUrl\":\"a/../b.txt\"}")).contains("文件相对地址不合法");
        assertThat(download("{\"relUrl\":\"missing/b.txt\"}")).contains("文件不存在");
        // An empty relUrl is rejected with HTTP 400 rather than a failed R body.
        mockMvc.perform(post("/file/download").contentType(MediaType.APPLICATION_JSON).content("{\"relUrl\":\"\"}"))
                .andExpect(status().isBadRequest());
    }

    @Test
    void fileApiUploadsAndStreamsThroughOssFileBo() throws Exception {
        // Without a type, uploadSingle and uploadList store in the default bucket, while
        // uploadFileByStream takes the type, name and stream directly.
        OssFileBo single = fileApi.uploadSingle(file("file", "a.txt", "one"));
        OssFileBo stream = fileApi.uploadFileByStream("avatar", "s.txt", new ByteArrayInputStream("two".getBytes()));
        List<OssFileBo> list = fileApi.uploadList(new MockMultipartFile[] {file("f", "c.txt", "three")});

        assertThat(single.getFullName()).isEqualTo("a.txt");
        // fullUrl here is a file: URI, so the stored bytes can be read straight from disk.
        assertThat(Files.readString(Path.of(URI.create(single.getFullUrl())))).isEqualTo("one");
        // The one-argument getFileStreamByRelUrl reads from the default bucket, so the avatar
        // upload needs the two-argument form.
        assertThat(fileApi.getFileStreamByRelUrl(single.getRelUrl()).readAllBytes()).isEqualTo("one".getBytes());
        assertThat(fileApi.getFileStreamByRelUrl("avatar", stream.getRelUrl()).readAllBytes()).isEqualTo("two".getBytes());
        assertThat(fileApi.getFileStreamByRelUrl(list.get(0).getRelUrl()).readAllBytes()).isEqualTo("three".getBytes());
    }

    @Test
    void fileApiRulesRefuseBadInput() {
        // A null element is refused with its zero-based index, here 1.
        assertThatThrownBy(() -> fileApi.uploadList(new MockMultipartFile[] {file("f", "a.txt", "1"), null}))
                .isInstanceOf(BizException.class).hasMessage("传入文件集合下标【1】文件为空");
        // 252 x's plus .txt make 256 characters, one over the 255 limit.
        String longName = "x".repeat(252) + ".txt";
        assertThatThrownBy(() -> fileApi.uploadFileByStream(longName, new ByteArrayInputStream(new byte[1])))
                .hasMessage(longName + "文件名过长，不得超过255个字符");
        // Backslash separators with .. are refused just like the slash form.
        assertThatThrownBy(() -> fileApi.getFileStreamByRelUrl("a\\..\\b")).hasMessage("文件相对地址不合法");
        assertThatThrownBy(() -> fileApi.getFileStreamByRelUrl("")).hasMessage("文件相对地址不能为空");
    }
}
