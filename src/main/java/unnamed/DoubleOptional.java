/*
 * Wraps a double that may be absent, as a presence flag plus a value that is 0.0 when absent.
 * Instances are immutable, and each operation checks the flag first, so callbacks run only on a
 * present value. Mapping methods convert into this type or into the standard Optional, OptionalInt
 * or OptionalLong, while filter, or and the orElse family choose between the held value and a
 * fallback.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;
import java.util.function.DoubleToIntFunction;
import java.util.function.DoubleToLongFunction;
import java.util.function.DoubleUnaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.DoubleStream;

public final class DoubleOptional {
    /**
     * Shared empty instance returned by empty, ofNullable(null), map on an absent value and a
     * failed filter; the public no-argument constructor can still make other empty instances,
     * which equals treats as equal to this one.
     */
    public static final DoubleOptional EMPTY = new DoubleOptional();
    public final boolean present;
    public final double value;

    public DoubleOptional() {
        this.present = false;
        this.value = 0.0d;
    }

    public static DoubleOptional ofNullable(Double value) {
        return value == null ? EMPTY : new DoubleOptional(value.doubleValue());
    }

    public static DoubleOptional of(double d) {
        return new DoubleOptional(d);
    }

    public static DoubleOptional empty() {
        return EMPTY;
    }

    public DoubleOptional(double value) {
        this.present = true;
        this.value = value;
    }

    public boolean isPresent() {
        return this.present;
    }

    public double getAsDouble() {
        if (this.present) {
            return this.value;
        }
        throw new NoSuchElementException("No value present");
    }

    public double get() {
        return getAsDouble();
    }

    public boolean isEmpty() {
        return !this.present;
    }

    public void ifPresent(DoubleConsumer block) {
        if (this.present) {
            block.accept(this.value);
        }
    }

    public void ifPresentOrElse(DoubleConsumer action, Runnable emptyAction) {
        if (this.present) {
            action.accept(this.value);
        } else {
            emptyAction.run();
        }
    }

    // Keeps the value only when it does not match the predicate
    public DoubleOptional filterNot(DoubleFilter predicate) {
        return filter(DoubleFilter.Util.negate(predicate));
    }

    public DoubleOptional peek(DoubleConsumer action) {
        ifPresent(action);
        return this;
    }

    public DoubleOptional ifEmpty(Runnable emptyAction) {
        if (!isPresent()) {
            emptyAction.run();
        }
        return this;
    }

    /**
     * The mapper is null-checked only when a value exists, so an absent optional ignores even a
     * null mapper.
     */
    public DoubleOptional map(DoubleUnaryOperator mapper) {
        if (!isPresent()) {
            return empty();
        }
        Objects.requireNonNull(mapper);
        return of(mapper.applyAsDouble(this.value));
    }

    /**
     * Hands this optional to the transformer whether or not a value is present.
     */
    public <R> R transform(Function<DoubleOptional, R> transformer) {
        Objects.requireNonNull(transformer);
        return transformer.apply(this);
    }

    /**
     * An absent optional returns itself without calling the predicate; a present one returns
     * itself on a match and EMPTY otherwise.
     */
    public DoubleOptional filter(DoubleFilter predicate) {
        if (!isPresent()) {
            return this;
        }
        return predicate.test(this.value) ? this : empty();
    }

    /**
     * The supplier runs only when no value is present, and its result must not be null or
     * requireNonNull throws.
     */
    public DoubleOptional or(Supplier<DoubleOptional> supplier) {
        if (isPresent()) {
            return this;
        }
        Objects.requireNonNull(supplier);
        return Objects.requireNonNull(supplier.get());
    }

    public double orElse(double other) {
        return this.present ? this.value : other;
    }

    public double orElseGet(DoubleSupplier other) {
        return this.present ? this.value : other.getAsDouble();
    }

    public <X extends Throwable> double orElseThrow(Supplier<X> exceptionSupplier) throws X {
        if (this.present) {
            return this.value;
        }
        throw exceptionSupplier.get();
    }

    public <U> Optional<U> mapToObj(DoubleFunction<U> mapper) {
        if (!isPresent()) {
            return Optional.empty();
        }
        Objects.requireNonNull(mapper);
        // A null result from the mapper yields an empty Optional rather than an error.
        return Optional.ofNullable(mapper.apply(this.value));
    }

    public OptionalInt mapToInt(DoubleToIntFunction mapper) {
        if (!isPresent()) {
            return OptionalInt.empty();
        }
        Objects.requireNonNull(mapper);
        return OptionalInt.of(mapper.applyAsInt(this.value));
    }

    public OptionalLong mapToLong(DoubleToLongFunction mapper) {
        if (!isPresent()) {
            return OptionalLong.empty();
        }
        Objects.requireNonNull(mapper);
        return OptionalLong.of(mapper.applyAsLong(this.value));
    }

    /**
     * Yields a stream of zero or one element.
     */
    public DoubleStream stream() {
        if (!isPresent()) {
            return DoubleStream.empty();
        }
        return DoubleStream.of(this.value);
    }

    /**
     * Values are compared with Double.compare, so two NaN values count as equal while 0.0 and -0.0
     * do not; for example of(0.0).equals(of(-0.0)) is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleOptional)) {
            return false;
        }
        DoubleOptional other = (DoubleOptional) obj;
        if (this.present && other.present) {
            if (Double.compare(this.value, other.value) == 0) {
                return true;
            }
            return false;
        } else if (this.present != other.present) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Objects.hash wraps the value in a one-element array, giving 31 plus Double.hashCode of the
     * value, and every empty instance hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.present ? Objects.hash(this.value) : 0;
    }

    /**
     * Prints, for example, OptionalDouble[2.5] for of(2.5).
     */
    @Override
    public String toString() {
        return this.present ? String.format("OptionalDouble[%s]", this.value) : "OptionalDouble.empty";
    }
}
