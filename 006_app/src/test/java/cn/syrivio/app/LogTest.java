/*
 * Checks the operation log through its paging endpoint. The test makes three file calls, one of
 * which fails, then reads the log back in pages of two, newest first.
 */
package cn.syrivio.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** A context of its own, so that the log holds only this test's calls. */
@SpringBootTest(properties = "oss.local-path=target/oss")
@AutoConfigureMockMvc
@DirtiesContext(classMode = DirtiesContext.ClassMode.BEFORE_CLASS)
class LogTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Posts a LogListCmd body to /log/page.
     */
    private ResultActions page(String body) throws Exception {
        return mockMvc.perform(post("/log/page").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void pagesTheRecordedCallsNewestFirstWithFailuresAndMissingParameters() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "a.txt", "text/plain", "a".getBytes());
        // Three logged calls in this order: a single upload, a list upload, then a failing
        // download of a missing file.
        mockMvc.perform(multipart("/file/uploadSingle").file(file));
        mockMvc.perform(multipart("/file/uploadList").file(new MockMultipartFile("fileList", "b.txt", "text/plain", "b".getBytes())));
        mockMvc.perform(post("/file/download").contentType(MediaType.APPLICATION_JSON).content("{\"relUrl\":\"missing/a.txt\"}"));

        // Three entries in pages of two give two pages. The download came last, so it heads page
        // one, with its arguments as a JSON array and the business message as errorMsg. The
        // multipart list upload records no args.
        page("{\"current\":1,\"size\":2}")
                .andExpect(jsonPath("$.data.totalNumber").value(3))
                .andExpect(jsonPath("$.data.totalPage").value(2))
                .andExpect(jsonPath("$.data.dataList[0].title").value("文件"))
                .andExpect(jsonPath("$.data.dataList[0].operation").value("下载文件"))
                .andExpect(jsonPath("$.data.dataList[0].args").value("[{\"fileBizType\":null,\"relUrl\":\"missing/a.txt\"}]"))
                .andExpect(jsonPath("$.data.dataList[0].success").value(false))
                .andExpect(jsonPath("$.data.dataList[0].errorMsg").value("文件不存在"))
                .andExpect(jsonPath("$.data.dataList[1].operation").value("上传多个文件"))
                .andExpect(jsonPath("$.data.dataList[1].args").doesNotExist())
                .andExpect(jsonPath("$.data.dataList[1].success").value(true));
        // Page two holds only the oldest entry, the single upload. Since it holds just one entry,
        // the page-one request was not itself logged.
        page("{\"current\":2,\"size\":2}")
                .andExpect(jsonPath("$.data.pageNumber").value(2))
                .andExpect(jsonPath("$.data.dataList.length()").value(1))
                .andExpect(jsonPath("$.data.dataList[0].operation").value("上传单个文件"));
        // Leaving out current gets the missing-paging-parameter message.
        page("{\"size\":2}").andExpect(jsonPath("$.msg").value("缺少分页参数"));
    }
}
