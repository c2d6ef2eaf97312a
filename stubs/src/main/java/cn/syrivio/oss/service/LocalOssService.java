// Stand-in for the object storage server (not to be had here): each object is a file under
// oss.local-path, its bucket a sub-folder, its relUrl a fresh unique folder and the original name.
package cn.syrivio.oss.service;

import cn.syrivio.base.exception.BizException;
import cn.syrivio.oss.bo.OssFile;
import cn.syrivio.oss.config.OssConfig;
import cn.syrivio.tool.DSTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalOssService implements OssService {

    @Autowired
    private OssConfig ossConfig;

    @Override
    public OssFile putFile(String bucket, String fileName, InputStream inputStream) {
        String folder = DSTool.UUID36();
        Path folderPath = Path.of(ossConfig.getLocalPath(), bucket, folder).normalize();
        Path target = folderPath.resolve(fileName).normalize();
        // The name is part of the object's key: it cannot climb out of the object's folder.
        DSTool.trueThrow(!target.startsWith(folderPath), new BizException("文件名不合法"));
        try {
            Files.createDirectories(target.getParent());
            Files.copy(inputStream, target);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        OssFile ossFile = new OssFile();
        ossFile.setRelUrl(folder + "/" + fileName);
        ossFile.setFullUrl(target.toAbsolutePath().toUri().toString());
        ossFile.setFullName(fileName);
        return ossFile;
    }

    @Override
    public InputStream getFile(String bucket, String relUrl) {
        try {
            return Files.newInputStream(Path.of(ossConfig.getLocalPath(), bucket, relUrl));
        } catch (IOException e) {
            throw new BizException("文件不存在");
        }
    }
}
