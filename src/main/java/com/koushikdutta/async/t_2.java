package com.koushikdutta.async;

/**
 * The same connection as {@link p_2}, under the name the cipher's completion uses.
 */
public interface t_2 extends p_2 {
}
