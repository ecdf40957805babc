package cn.brirevio.artist.data.deal;

/**
 * 加关注的返回数据(调用方不读取其内容)
 */
public class AttentionID {
}
