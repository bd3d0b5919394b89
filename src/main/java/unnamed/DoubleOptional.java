package unnamed;

import java.util.NoSuchElementException;

/**
 * Immutable optional double. An empty instance stores 0.0, but get and getAsDouble throw instead
 * of returning it.
 */
public final class DoubleOptional {
    /**
     * Shared empty instance returned by ofNullable(null), empty, and any mapping of an empty
     * value.
     */
    public static final DoubleOptional EMPTY = new DoubleOptional();
    public final boolean present;
    public final double value;

    /**
     * Creates another empty instance. equals treats every empty instance as equal to EMPTY.
     */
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

    public void ifPresent(DoubleAction block) {
        if (this.present) {
            block.accept(this.value);
        }
    }

    public void ifPresentOrElse(DoubleAction action, Runnable emptyAction) {
        if (this.present) {
            action.accept(this.value);
        } else {
            emptyAction.run();
        }
    }

    // Keeps the value only when it does not match the predicate
    public DoubleOptional filterBy(DoubleFilter predicate) {
        return filter(DoubleFilter.Util.negate(predicate));
    }

    public DoubleOptional peek(DoubleAction action) {
        ifPresent(action);
        return this;
    }

    public DoubleOptional ifEmpty(Runnable emptyAction) {
        if (!isPresent()) {
            emptyAction.run();
        }
        return this;
    }

    public DoubleOptional map(DoubleMapper mapper) {
        if (!isPresent()) {
            return empty();
        }
        // The mapper is checked only when a value is present, so a null mapper on an empty
        // optional goes unnoticed.
        ObjectChecks.requireNonNull(mapper);
        return of(mapper.apply(this.value));
    }

    public <R> R transform(Transformer<DoubleOptional, R> transformer) {
        ObjectChecks.requireNonNull(transformer);
        return transformer.apply(this);
    }

    public DoubleOptional filter(DoubleFilter predicate) {
        if (!isPresent()) {
            return this;
        }
        // On an empty optional the predicate is never called.
        return predicate.test(this.value) ? this : empty();
    }

    public DoubleOptional or(ValueSupplier<DoubleOptional> supplier) {
        if (isPresent()) {
            return this;
        }
        ObjectChecks.requireNonNull(supplier);
        // Both the supplier and the optional it returns must be non-null.
        return (DoubleOptional) ObjectChecks.requireNonNull(supplier.get());
    }

    public double orElse(double other) {
        return this.present ? this.value : other;
    }

    public double orElseGet(DoubleProvider other) {
        return this.present ? this.value : other.getAsDouble();
    }

    public <X extends Throwable> double orElseThrow(ValueSupplier<X> exceptionSupplier) throws X {
        if (this.present) {
            return this.value;
        }
        // The supplier is invoked only when empty, so it is never evaluated when a value exists.
        throw exceptionSupplier.get();
    }

    public <U> ObjectOptional<U> mapToObj(DoubleToObject<U> mapper) {
        if (!isPresent()) {
            return ObjectOptional.empty();
        }
        ObjectChecks.requireNonNull(mapper);
        // A null result from the mapper yields an empty ObjectOptional rather than an error.
        return ObjectOptional.ofNullable(mapper.apply(this.value));
    }

    public IntOptional mapToInt(DoubleToInt mapper) {
        if (!isPresent()) {
            return IntOptional.empty();
        }
        ObjectChecks.requireNonNull(mapper);
        return IntOptional.of(mapper.apply(this.value));
    }

    public LongOptional mapToLong(DoubleToLong mapper) {
        if (!isPresent()) {
            return LongOptional.empty();
        }
        ObjectChecks.requireNonNull(mapper);
        return LongOptional.of(mapper.apply(this.value));
    }

    public DoubleSequence toLongOptional() {
        if (!isPresent()) {
            return DoubleSequence.empty();
        }
        // The sequence holds zero elements or exactly this one value.
        return DoubleSequence.of(this.value);
    }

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
            // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0.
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

    @Override
    public int hashCode() {
        // Every empty instance hashes to 0, consistent with equals.
        return this.present ? ObjectChecks.hash(Double.valueOf(this.value)) : 0;
    }

    @Override
    public String toString() {
        return this.present ? String.format("OptionalDouble[%s]", new Object[]{Double.valueOf(this.value)}) : "OptionalDouble.empty";
    }
}
