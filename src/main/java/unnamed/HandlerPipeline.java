/*
 * Declares the contract for an ordered chain of named Netty ChannelHandlers bound to one Channel.
 * Handlers are inserted at either end or relative to a base handler, optionally tied to an
 * EventExecutor or EventExecutorGroup, and can be looked up, replaced or removed by name, by type
 * or by position. Inbound events enter through the fire* methods, and outbound operations go
 * through bind, connect, write and the rest.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;

/**
 * Chain of named ChannelHandlers. Iterating yields name/handler pairs. fire* methods return the
 * pipeline for chaining, while outbound operations return a ChannelFuture.
 */
public interface HandlerPipeline extends Iterable<Map.Entry<String, ChannelHandler>>
{


    <T extends ChannelHandler> T get(Class<T> handlerType);


    /**
     * This is the string-keyed form of the typed get above. Since a name carries no type, the
     * result comes back as a plain ChannelHandler for the caller to cast.
     */
    ChannelHandler get(String name);


    <T extends ChannelHandler> T replace(Class<T> oldHandlerType, String newName,
                                         ChannelHandler newHandler);


    /**
     * Separate old and new names let the replacement sit under a different name from the one it
     * displaces. The result is a plain ChannelHandler here, while the Class-keyed overload returns
     * T.
     */
    ChannelHandler replace(String oldName, String newName, ChannelHandler newHandler);


    <T extends ChannelHandler> T remove(Class<T> handlerType);


    /**
     * Removal comes in four forms: by type, by name, and from either end. Only the typed form
     * returns T.
     */
    ChannelHandler remove(String name);


    ChannelHandler removeFirst();


    ChannelHandler removeLast();


    ChannelHandler first();


    /**
     * first and last give the handler at an end, while firstContext and lastContext give the
     * ChannelHandlerContext for that position instead.
     */
    ChannelHandlerContext firstContext();


    ChannelHandler last();


    ChannelHandlerContext lastContext();


    List<String> names();


    Map<String, ChannelHandler> toMap();


    HandlerPipeline fireChannelRegistered();


    HandlerPipeline fireChannelUnregistered();


    HandlerPipeline fireChannelActive();

    HandlerPipeline fireChannelInactive();

    HandlerPipeline fireExceptionCaught(Throwable cause);

    HandlerPipeline fireUserEventTriggered(Object event);

    /**
     * It has the same parameter and return type as fireUserEventTriggered. The interface itself
     * does not say how the two differ.
     */
    HandlerPipeline fireUserEvent(Object event);

    HandlerPipeline fireChannelReadComplete();

    HandlerPipeline fireChannelWritabilityChanged();

    ChannelFuture bind(SocketAddress localAddress);

    ChannelFuture connect(SocketAddress remoteAddress);

    ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress);

    /**
     * These outbound calls take no promise, so the returned ChannelFuture is the caller's only
     * handle on the outcome.
     */
    ChannelFuture disconnect();

    ChannelFuture close();

    ChannelFuture deregister();


    /**
     * Each outbound operation also has an overload that takes a ChannelPromise.
     */
    ChannelFuture bind(SocketAddress localAddress, ChannelPromise promise);


    ChannelFuture connect(SocketAddress remoteAddress, ChannelPromise promise);

    ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress,
                          ChannelPromise promise);

    ChannelFuture disconnect(ChannelPromise promise);

    ChannelFuture close(ChannelPromise promise);

    ChannelFuture deregister(ChannelPromise promise);

    /**
     * read and flush return the pipeline rather than a ChannelFuture, so they chain like the fire*
     * methods and give no completion handle.
     */
    HandlerPipeline read();

    ChannelFuture write(Object msg);

    ChannelFuture write(Object msg, ChannelPromise promise);

    HandlerPipeline flush();

    ChannelFuture writeAndFlush(Object msg, ChannelPromise promise);

    ChannelFuture writeAndFlush(Object msg);


    /**
     * A ChannelHandlerContext can be found by name, by handler instance, or by handler type.
     */
    ChannelHandlerContext context(String name);


    ChannelHandlerContext context(ChannelHandler handler);


    ChannelHandlerContext context(Class<? extends ChannelHandler> handlerType);


    Channel channel();


    /**
     * Each add method has three forms: plain, with a EventExecutor, or with a EventExecutorGroup.
     * addBefore and addAfter position the handler relative to baseName.
     */
    HandlerPipeline addFirst(String name, ChannelHandler handler);


    HandlerPipeline addFirst(EventExecutor executor, String name, ChannelHandler handler);

    HandlerPipeline addFirst(EventExecutorGroup group, String name, ChannelHandler handler);

    HandlerPipeline addBefore(String baseName, String name, ChannelHandler handler);


    HandlerPipeline addBefore(EventExecutor executor, String baseName, String name,
                              ChannelHandler handler);

    HandlerPipeline addBefore(EventExecutorGroup group, String baseName, String name,
                              ChannelHandler handler);


    /**
     * Only addBefore accepts a handler instance as its anchor; addAfter and the other addBefore
     * forms locate the anchor by baseName.
     */
    HandlerPipeline addBefore(ChannelHandler baseHandler, String name, ChannelHandler handler);


    HandlerPipeline addLast(String name, ChannelHandler handler);

    HandlerPipeline addLast(EventExecutor executor, String name, ChannelHandler handler);

    HandlerPipeline addLast(EventExecutorGroup group, String name, ChannelHandler handler);


    /**
     * The name-less overloads take one handler or a varargs array, optionally with an
     * EventExecutor or EventExecutorGroup, and return the pipeline so inserts can be chained.
     */
    HandlerPipeline addFirst(ChannelHandler handler);


    HandlerPipeline addFirst(ChannelHandler... handlers);


    HandlerPipeline addFirst(EventExecutor executor, ChannelHandler... handlers);

    HandlerPipeline addFirst(EventExecutorGroup group, ChannelHandler... handlers);


    /**
     * addAfter has the same three executor variants as the String-anchored addBefore forms, but no
     * handler-instance anchor.
     */
    HandlerPipeline addAfter(String baseName, String name, ChannelHandler handler);


    HandlerPipeline addAfter(EventExecutor executor, String baseName, String name,
                             ChannelHandler handler);
    HandlerPipeline addAfter(EventExecutorGroup group, String baseName, String name,
                             ChannelHandler handler);


    HandlerPipeline addLast(ChannelHandler... handlers);


    HandlerPipeline addLast(EventExecutor executor, ChannelHandler... handlers);


    HandlerPipeline addLast(EventExecutorGroup group, ChannelHandler... handlers);

}
