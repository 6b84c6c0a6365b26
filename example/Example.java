/*
 * Prints, for two sample bucket and path pairs, the shard database number and the ps index, then
 * one MIME type and one image-service URL.
 */
import com.upyun.common.config.PropertyUtils;
import com.upyun.common.constants.MimeCodes;
import com.upyun.common.util.YupooFSUtil;

/**
 * 示例: 分库号(经PHP/Java桥计算FNV-1)、索引、MIME类型和图片服务地址。在项目根目录运行。
 */
public class Example {

    public static void main(String[] args) {
        // Each row holds a bucket name followed by a file path inside that bucket.
        String[][] paths = {{"bucket", "/a/b.jpg"}, {"photo", "/x/y.png"}};
        for (String[] p : paths) {
            System.out.println(p[0] + " " + p[1] + ": db " + YupooFSUtil.getDbIndexByPath(p[0], p[1])
                    + ", ps index " + YupooFSUtil.calculatePsIndex(p[0], p[1]));
        }
        // Looks up the MIME type by file extension.
        System.out.println("mp3: " + MimeCodes.get_mime_type("mp3"));
        System.out.println("thumb: " + PropertyUtils.getCheckPicUrl(1));
    }
}
