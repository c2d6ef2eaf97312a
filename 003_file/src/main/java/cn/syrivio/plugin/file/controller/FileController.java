/*
 * Exposes HTTP endpoints under /file and hands each request straight to the injected FileBusiness.
 * A GET returns the file URL-head settings. Two multipart POSTs upload one file or an array of
 * files under an optional business type. A POST with a JSON body triggers a download that the
 * business layer writes into the servlet response. The controller keeps no state besides the
 * injected business object and does no work beyond Spring binding and validation.
 */
package cn.syrivio.plugin.file.controller;

import cn.syrivio.base.form.R;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.log.annotation.LogTitle;
import cn.syrivio.log.annotation.OptLogger;
import cn.syrivio.oss.bo.OssFile;
import cn.syrivio.plugin.file.business.FileBusiness;
import cn.syrivio.plugin.file.vo.FileDownloadCmd;
import cn.syrivio.plugin.file.vo.FileUrlHeadVo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件控制类
 *
 */
@RestController
@RequestMapping("/file")
@Tag(name = "文件接口")
@LogTitle("文件")
public class FileController implements BTBizEx {

    @Autowired
    private FileBusiness fileBusiness;

    /**
     * 获取文件地址头信息
     */
    @GetMapping("/fileUrlHead")
    @Operation(summary = "文件地址头信息")
    public R<FileUrlHeadVo> fileUrlHead() {
        // Takes no request input, so the returned head settings come entirely from the business
        // layer.
        return R.data(fileBusiness.fileUrlHead());
    }

    /**
     * 上传单个文件
     */
    @PostMapping("/uploadSingle")
    @Operation(summary = "上传单个文件")
    @OptLogger(value = "上传单个文件", hideArgs = true)
    @Parameters({
            // fileBizType is not required, so a request without it reaches the business layer with
            // null.
            @Parameter(name = "fileBizType", description = "文件业务类型"),
    })
    public R<OssFile> uploadSingle(@RequestParam(value = "fileBizType", required = false) String fileBizType,
                                   @RequestPart("file") MultipartFile file) {
        // The part named "file" is required by @RequestPart, so a request without it fails binding
        // before this method runs.
        return R.data(fileBusiness.uploadSingle(fileBizType, file));
    }

    /**
     * 上传多个文件
     */
    @PostMapping("/uploadList")
    @Operation(summary = "上传多个文件")
    @OptLogger(value = "上传多个文件", hideArgs = true)
    @Parameters({
            // The files arrive as a repeated multipart part named fileList bound to an array, and
            // one fileBizType applies to every file in it.
            @Parameter(name = "fileBizType", description = "文件业务类型"),
    })
    public R<List<OssFile>> uploadList(@RequestParam(value = "fileBizType", required = false) String fileBizType,
                                       @RequestPart("fileList") MultipartFile[] fileList) {
        // The list of results is built by the business layer, and this method does nothing per
        // file.
        return R.data(fileBusiness.uploadList(fileBizType, fileList));
    }

    /**
     * 下载文件
     */
    @PostMapping(value = "/download")
    @Operation(summary = "下载文件")
    @OptLogger(value = "下载文件", hideRes = true)
    public void download(@RequestBody @Validated FileDownloadCmd cmd, HttpServletRequest request, HttpServletResponse response) {
        // Returns void because the business layer writes the body to the response itself;
        // @Validated rejects an empty relUrl before this call.
        fileBusiness.download(cmd, request, response);
    }
}
