package cn.brirevio.artist.data.article;

/**
 * 推荐文章，字段与文章列表项相同
 */
public class RecommendArticle extends Article {
}
