package app.mine.publish;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 图片列表类型token的方便写法
 */
public class ImageListTypeToken extends TypeToken<List<ImageInfo>> {
}
