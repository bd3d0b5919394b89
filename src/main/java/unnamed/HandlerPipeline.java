package unnamed;

import io.netty.channel.ChannelHandler;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;

/**
 * Chain of named ChannelHandlers. Iterating yields name/handler pairs. fire* methods return the
 * pipeline for chaining, while outbound operations return a PendingFuture.
 */
public interface HandlerPipeline extends Iterable<Map.Entry<String, ChannelHandler>>
{


    <T extends ChannelHandler> T get(Class<T> handlerType);


    /**
     * Handlers can be looked up by name or by type. The typed form returns the handler already
     * cast.
     */
    ChannelHandler get(String name);


    <T extends ChannelHandler> T replace(Class<T> oldHandlerType, String newName,
                                         ChannelHandler newHandler);


    /**
     * Replacement gives the new handler its own name, which may differ from the old one.
     */
    ChannelHandler replace(String oldName, String newName, ChannelHandler newHandler);


    <T extends ChannelHandler> T remove(Class<T> handlerType);


    ChannelHandler remove(String name);


    /**
     * removeFirst and removeLast take no name and act on the ends of the chain.
     */
    ChannelHandler removeFirst();


    ChannelHandler removeLast();


    ChannelHandler first();


    HandlerContext firstContext();


    ChannelHandler last();


    HandlerContext lastContext();


    List<String> names();


    Map<String, ChannelHandler> toMap();


    HandlerPipeline fireChannelRegistered();


    HandlerPipeline fireChannelUnregistered();


    HandlerPipeline fireChannelActive();

    HandlerPipeline fireChannelInactive();

    HandlerPipeline fireExceptionCaught(Throwable cause);

    HandlerPipeline fireUserEventTriggered(Object event);

    HandlerPipeline fireUserEvent(Object event);

    HandlerPipeline fireChannelReadComplete();

    HandlerPipeline fireChannelWritabilityChanged();

    PendingFuture bind(SocketAddress localAddress);

    PendingFuture connect(SocketAddress remoteAddress);

    PendingFuture connect(SocketAddress remoteAddress, SocketAddress localAddress);

    PendingFuture disconnect();

    PendingFuture close();

    PendingFuture deregister();


    /**
     * Each outbound operation also has an overload that takes a Promise.
     */
    PendingFuture bind(SocketAddress localAddress, Promise promise);


    PendingFuture connect(SocketAddress remoteAddress, Promise promise);

    PendingFuture connect(SocketAddress remoteAddress, SocketAddress localAddress,
                          Promise promise);

    PendingFuture disconnect(Promise promise);

    PendingFuture close(Promise promise);

    PendingFuture deregister(Promise promise);

    HandlerPipeline read();

    PendingFuture write(Object msg);

    PendingFuture write(Object msg, Promise promise);

    HandlerPipeline flush();

    PendingFuture writeAndFlush(Object msg, Promise promise);

    /**
     * writeAndFlush takes the same arguments as write.
     */
    PendingFuture writeAndFlush(Object msg);


    /**
     * A HandlerContext can be found by name, by handler instance, or by handler type.
     */
    HandlerContext context(String name);


    HandlerContext context(ChannelHandler handler);


    HandlerContext context(Class<? extends ChannelHandler> handlerType);


    ChannelRef channel();


    /**
     * Each add method has three forms: plain, with a HandlerExecutor, or with a HandlerGroup.
     * addBefore and addAfter position the handler relative to baseName.
     */
    HandlerPipeline addFirst(String name, ChannelHandler handler);


    HandlerPipeline addFirst(HandlerExecutor executor, String name, ChannelHandler handler);

    HandlerPipeline addFirst(HandlerGroup group, String name, ChannelHandler handler);

    HandlerPipeline addBefore(String baseName, String name, ChannelHandler handler);


    HandlerPipeline addBefore(HandlerExecutor executor, String baseName, String name,
                              ChannelHandler handler);

    HandlerPipeline addBefore(HandlerGroup group, String baseName, String name,
                              ChannelHandler handler);


    /**
     * Positions the handler relative to a handler instance instead of its name.
     */
    HandlerPipeline addBefore(ChannelHandler baseHandler, String name, ChannelHandler handler);


    HandlerPipeline addLast(String name, ChannelHandler handler);

    HandlerPipeline addLast(HandlerExecutor executor, String name, ChannelHandler handler);

    HandlerPipeline addLast(HandlerGroup group, String name, ChannelHandler handler);


    /**
     * These varargs forms take handlers without explicit names.
     */
    HandlerPipeline addFirst(ChannelHandler handler);


    HandlerPipeline addFirst(ChannelHandler... handlers);


    HandlerPipeline addFirst(HandlerExecutor executor, ChannelHandler... handlers);

    HandlerPipeline addFirst(HandlerGroup group, ChannelHandler... handlers);


    HandlerPipeline addAfter(String baseName, String name, ChannelHandler handler);


    HandlerPipeline addAfter(HandlerExecutor executor, String baseName, String name,
                             ChannelHandler handler);
    HandlerPipeline addAfter(HandlerGroup group, String baseName, String name,
                             ChannelHandler handler);


    HandlerPipeline addLast(ChannelHandler... handlers);


    HandlerPipeline addLast(HandlerExecutor executor, ChannelHandler... handlers);


    HandlerPipeline addLast(HandlerGroup group, ChannelHandler... handlers);

}
