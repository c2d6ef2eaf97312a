// Stand-in for the framework's download tool (the framework is not to be had), written from the
// plug-ins' calls.
package cn.syrivio.tool;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.nio.charset.StandardCharsets;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

public final class DownloadTool {

    private DownloadTool() {}

    /** Marks the response as an attachment named fileName, the name UTF-8 encoded. */
    public static void dealWebDownloadResponseHeader(String fileName, HttpServletRequest request, HttpServletResponse response) {
        response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
        response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
                ContentDisposition.attachment().filename(fileName, StandardCharsets.UTF_8).build().toString());
    }
}
