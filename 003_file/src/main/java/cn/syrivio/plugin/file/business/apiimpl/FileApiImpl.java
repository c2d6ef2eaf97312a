/*
 * Implements the FileApi interface by delegating to FileBusiness and copying each returned OssFile
 * into an OssFileBo. Overloads without a business type pass null, which makes FileBusiness use the
 * default bucket.
 */
package cn.syrivio.plugin.file.business.apiimpl;

import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.oss.bo.OssFile;
import cn.syrivio.plugin.api.FileApi;
import cn.syrivio.plugin.api.bo.OssFileBo;
import cn.syrivio.plugin.file.business.FileBusiness;
import cn.syrivio.plugin.file.vo.FileUrlHeadVo;
import cn.syrivio.tool.EmptyTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileApiImpl implements FileApi, BTBizEx {

    @Autowired
    private FileBusiness fileBusiness;

    @Override
    public String fileUrlHead(String fileBizType) {
        FileUrlHeadVo data = fileBusiness.fileUrlHead();
        // The map is used when a type is given and the map is non-empty. An unknown type then
        // returns the default head, as its files go to the default bucket.
        return !EmptyTool.isEmpty(fileBizType) && null != data.getFileUrlHeadMap() && !data.getFileUrlHeadMap().isEmpty() ? data.getFileUrlHeadMap().getOrDefault(fileBizType, data.getDefaultFileUrlHead()) : data.getDefaultFileUrlHead();
    }

    @Override
    public OssFileBo uploadSingle(MultipartFile file) {
        return this.uploadSingle(null, file);
    }

    @Override
    public OssFileBo uploadSingle(String fileBizType, MultipartFile file) {
        // A null OssFile from the business layer becomes a null result instead of an empty object.
        return this.obtainBo(fileBusiness.uploadSingle(fileBizType, file));
    }

    @Override
    public List<OssFileBo> uploadList(MultipartFile[] fileList) {
        return this.uploadList(null, fileList);
    }

    @Override
    public List<OssFileBo> uploadList(String fileBizType, MultipartFile[] fileList) {
        // Results are converted in the same order as the input array, so index i of the result
        // matches fileList[i].
        List<OssFile> ossFiles = fileBusiness.uploadList(fileBizType, fileList);
        List<OssFileBo> result = new ArrayList<>();
        ossFiles.forEach(it ->
                result.add(this.obtainBo(it))
        );
        return result;
    }

    @Override
    public OssFileBo uploadFileByStream(String fileName, InputStream iStream) {
        return this.uploadFileByStream(null, fileName, iStream);
    }

    @Override
    public OssFileBo uploadFileByStream(String fileBizType, String fileName, InputStream iStream) {
        // The bucket is resolved from the type here because FileBusiness.uploadFileByStream takes
        // a bucket name, not a type. An unknown or null type gives the default bucket.
        return this.obtainBo(fileBusiness.uploadFileByStream(fileBusiness.obtainBucketName(fileBizType), fileName, iStream));
    }

    @Override
    public InputStream getFileStreamByRelUrl(String relUrl) {
        return this.getFileStreamByRelUrl(null ,relUrl);
    }

    @Override
    public InputStream getFileStreamByRelUrl(String fileBizType, String relUrl) {
        return fileBusiness.getFileStreamByRelUrl(fileBizType, relUrl);
    }

    private OssFileBo obtainBo(OssFile ossFile) {
        // Only the relative URL, full URL and full name are copied.
        return null == ossFile ? null : new OssFileBo().setRelUrl(ossFile.getRelUrl()).setFullUrl(ossFile.getFullUrl()).setFullName(ossFile.getFullName());
    }

}
