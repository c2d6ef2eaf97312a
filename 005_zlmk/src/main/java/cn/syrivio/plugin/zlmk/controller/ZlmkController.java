/*
 * Exposes stream handling under /zlmk. POST obtainStream takes a validated JSON command, and GET
 * closeStream/{streamId} takes an ID from the path. Both hand the request to ZlmkBusiness and wrap
 * its result in R.data. A failure inside the business therefore arrives as a normal response
 * carrying success false or false, not as an error. The obtainStream command carries the camera
 * user and password, and its operation-log entry sets hideArgs while closeStream's does not.
 */
package cn.syrivio.plugin.zlmk.controller;

import cn.syrivio.base.form.R;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.log.annotation.LogTitle;
import cn.syrivio.log.annotation.OptLogger;
import cn.syrivio.plugin.zlmk.business.ZlmkBusiness;
import cn.syrivio.plugin.zlmk.vo.ZlmkCmd;
import cn.syrivio.plugin.zlmk.vo.ZlmkVo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName ZlmkController
 * @Description zlmk对外接口
 */
@RestController
@Tag(name = "ZLMK接口")
@LogTitle(value = "ZLMK")
@RequestMapping("/zlmk")
public class ZlmkController implements BTBizEx {

    @Autowired
    private ZlmkBusiness zlmkBusiness;

    @PostMapping("/obtainStream")
    @Operation(summary = "获取视频流")
    @OptLogger(value = "获取视频流", hideArgs = true)
    public R<ZlmkVo> obtainStream(@RequestBody @Validated ZlmkCmd cmd) {
        return R.data(zlmkBusiness.obtainStream(cmd));
    }

    @OptLogger(value = "关闭流")
    @GetMapping("/closeStream/{streamId}")
    @Operation(summary = "关闭流")
    @Parameters({
            @Parameter(name = "streamId", description = "流ID")
    })
    public R<Boolean> closeStream(@PathVariable("streamId") String streamId) {
        // The streamId should be the value obtainStream returned in ZlmkVo.streamId.
        return R.data(zlmkBusiness.closeStream(streamId));
    }

}
