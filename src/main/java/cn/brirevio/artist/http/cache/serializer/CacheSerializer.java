package cn.brirevio.artist.http.cache.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 序列化接口,扩展该接口实现自定义序列化
 * 
 */
public interface CacheSerializer
{
    /**
     * 序列化
     * 
     * @param out
     *            输出流
     * @param object
     *            序列化目标
     * @throws IOException
     */
    public void serializeToOutputStream( OutputStream out, Object object ) throws IOException;

    /**
     * 反序列化
     * 
     * @param in
     *            输入流
     * @return 反序列化得到的对象
     * @throws IOException
     */
    public Object deserializeFromInputStream( InputStream in ) throws IOException;

}
