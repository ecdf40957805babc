/*
 * Declares no methods; the DAO classes in the dao package implement it as a common marker type.
 */
package cn.brirevio.artist.db;

public interface IDao {
}
