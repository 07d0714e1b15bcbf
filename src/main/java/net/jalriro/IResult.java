/*
 * Callback that receives the finished task when a request completes.
 */
package net.jalriro;

public interface IResult {
	public void Result(RequestArgs task);
}
