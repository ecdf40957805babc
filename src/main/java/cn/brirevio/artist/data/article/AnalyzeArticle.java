package cn.brirevio.artist.data.article;

/**
 * 分析文章，字段与文章列表项相同
 */
public class AnalyzeArticle extends Article {
}
