/*
 * Declares a tree of protocol buffer message classes. EventBatch holds repeated AppState messages.
 * Each AppState carries scalar fields, nested info messages, a string-to-PropertyValue map and a
 * payload oneof whose case 12 is an Event, and Event's own oneof picks one of seven message types
 * nested inside it. Every message keeps a shared DEFAULT_INSTANCE, a PARSER built on first
 * request, and a Builder whose setters call b() before writing the message held in this.a. Output
 * runs through a(CodedOutputStream), with j() totalling the same fields and storing the total in
 * this.c; parsing and the other generic operations run through a(int, Object, Object), which maps
 * its first argument through SwitchMaps.methodIndex and switches on the result.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Map;

public final class EventProto {
    /**
     * EventBatch has a single field, a repeated list of AppState messages written as field 1. It
     * is filled only through the static addEvents helper, its Builder or the parse case, so an
     * EventBatch with no events writes no bytes from a(CodedOutputStream).
     */
    public static final class EventBatch extends dco<EventBatch, EventBatch.Builder> implements EventBatchOrBuilder {
        /**
         * Built at most once, by case 8 of a(int, Object, Object). It is volatile so that the
         * double-checked lock there hands a fully constructed object to threads that skip the
         * lock.
         */
        private static volatile dcx<EventBatch> PARSER;
        /**
         * This shared instance is returned by case 2 and passed to every Builder's superclass
         * constructor. Static fields initialise in text order, so it already exists when the
         * static block below calls e() on it.
         */
        private static final EventBatch DEFAULT_INSTANCE = new EventBatch();
        /**
         * The list is package-private and replaced rather than only appended to. Before any add,
         * both the parse loop and addEvents check events_.a() and, when that returns false, swap
         * the list for the result of dco.a(events_).
         */
        dcp.c<AppState> events_ = dcy.d();

        static {
            // Runs once when the class is initialised, after DEFAULT_INSTANCE has been assigned on
            // the line above.
            DEFAULT_INSTANCE.e();
        }

        /**
         * The constructor is private, so new instances come only from case 1 of a(int, Object,
         * Object), which the Builder path and the parser rely on.
         */
        private EventBatch() {}

        /**
         * Writes each element of events_ in list order under field number 1, and an empty list
         * writes nothing. Keep the field number and order in step with j() and with the tag 10
         * branch of the parse case, or the bytes written, the size reported and what the parser
         * accepts drift apart.
         */
        @Override
        public final void a(CodedOutputStream output) throws IOException {
            for (int i = 0; i < events_.size(); i++) {
                output.a(1, events_.get(i));
            }
        }

        @Override
        public final int j() {
            // this.c is checked first. Any value other than -1 is returned unchanged, so the loop
            // below runs only while no total has been stored.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Adds one size per element under field 1, mirroring the loop in a(CodedOutputStream).
            // With three events the result is the sum of three per-element sizes, and with none it
            // is 0.
            for (int i = 0; i < events_.size(); i++) {
                size += CodedOutputStream.b(1, events_.get(i));
            }
            // Storing the total lets later calls return at the early exit above. Nothing in this
            // class writes -1 back into this.c.
            this.c = size;
            return size;
        }

        /**
         * Returns the Builder that g() produces from the shared default instance. Callers obtain
         * every new EventBatch through this method, because the constructor is private.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // The method number is reduced by one and used as an index into
            // SwitchMaps.methodIndex, so method 1 reads entry 0. A method of 0 or one past the
            // table's length throws ArrayIndexOutOfBoundsException before the switch is reached.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    // Case 1 builds a new empty message. Case 2 returns the shared instance
                    // itself, never a copy.
                    return new EventBatch();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 calls b() on the event list and returns null. The list is the only
                    // field here that case 3 touches.
                    events_.b();
                    return null;
                case 4:
                    // The byte argument only selects the package-private Builder constructor,
                    // which ignores it.
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        EventBatch other = (EventBatch) arg1;
                        // Case 5 passes this message's list and the other message's list to the
                        // visitor, stores whatever the visitor returns in events_, and returns
                        // this message.
                        events_ = visitor.a(events_, other.events_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        // Reads tags one after another. Each recognised tag stores its field and
                        // continues the loop, and the loop ends only through done.
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the field
                                    // a(CodedOutputStream) writes for each event. Each occurrence
                                    // appends one AppState read with AppState.parser() and the
                                    // registry, so repeated occurrences keep their order.
                                    if (tag == 10) {
                                        // This is the same a()/dco.a guard that addEvents uses,
                                        // applied before the add so that the add always targets a
                                        // list for which a() returned true.
                                        if (!events_.a()) {
                                            events_ = dco.a(events_);
                                        }
                                        events_.add(input.a(AppState.parser(), registry));
                                        continue;
                                    }
                                    // Any other non-zero tag is passed to input.b(tag). When that
                                    // returns true the loop reads on, and when it returns false
                                    // parsing stops.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                // Reached for a zero tag or a tag refused by input.b. After the
                                // loop, the break leads to the final return of DEFAULT_INSTANCE.
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                // The partly filled message is stored in e.a before rethrowing.
                                // Because a(int, Object, Object) declares no checked exceptions,
                                // the failure has to leave wrapped in a RuntimeException.
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                // Any other IOException becomes an InvalidProtocolBufferException
                                // with the same message. That exception is given this partial
                                // message and is wrapped in the same way, so callers see a single
                                // exception shape for both failures.
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    // Case 7 does nothing and falls to the final return of DEFAULT_INSTANCE, the
                    // same exit that case 6 uses after parsing.
                    break;
                case 8:
                    // Double-checked locking on the class object. The outer test avoids the lock
                    // once PARSER is set, and the inner test stops two threads that both saw null
                    // from each creating a parser.
                    if (PARSER == null) {
                        synchronized (EventBatch.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Table values outside 1 to 8 end here with UnsupportedOperationException.
                    throw new UnsupportedOperationException();
            }
            // Cases 6 and 7 reach this return. The parse case therefore reports the shared default
            // rather than the message it filled, and the caller must use the receiver itself.
            return DEFAULT_INSTANCE;
        }

        /**
         * A null value throws NullPointerException before the list is touched, so events_ never
         * holds null. Otherwise the value is appended after the same a()/dco.a swap that the
         * parser performs.
         */
        static void addEvents(EventBatch batch, AppState value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!batch.events_.a()) {
                batch.events_ = dco.a(batch.events_);
            }
            batch.events_.add(value);
        }

        /**
         * Wraps the message held in this.a. Its only mutator appends to events_.
         */
        public static final class Builder extends dco.a<EventBatch, EventBatch.Builder> implements EventBatchOrBuilder {
            /**
             * Called by case 4 of EventBatch.a(int, Object, Object). The byte is ignored and
             * construction continues in the private constructor.
             */
            Builder(byte unused) {
                this();
            }

            private Builder() {
                // Hands the shared default instance to the superclass constructor.
                super(EventBatch.DEFAULT_INSTANCE);
            }

            /**
             * Calls b() before changing this.a, an order that every setter in these builders
             * keeps. A null value throws NullPointerException from EventBatch.addEvents, and the
             * method returns this so calls can be chained.
             */
            public final Builder addEvents(AppState value) {
                b();
                EventBatch.addEvents((EventBatch) this.a, value);
                return this;
            }
        }
    }

    /**
     * Extends dcv without adding methods. EventBatch and its Builder both implement it.
     */
    public interface EventBatchOrBuilder extends dcv {}

    /**
     * Property pairs a string name_, written as field 1, with an int value_, written as field 2.
     * It is the element type of Event.properties_ and FragmentTransition's two lists, and the case
     * 2 member of Transition's oneof.
     */
    public static final class Property extends dco<Property, Property.Builder> implements PropertyOrBuilder {
        private static volatile dcx<Property> PARSER;
        private static final Property DEFAULT_INSTANCE = new Property();
        /**
         * value_ is written only when it is non-zero. A value of 0 set through the builder
         * therefore reads back the same as one never set.
         */
        private int value_;
        /**
         * name_ starts empty and is left out of the output while empty. setName refuses null, so
         * the isEmpty() calls in this class never meet a null.
         */
        private String name_ = "";

        static {
            // Runs once per class load, after DEFAULT_INSTANCE has been created by its field
            // initializer.
            DEFAULT_INSTANCE.e();
        }

        private Property() {}

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (!name_.isEmpty()) {
                output.a(1, name_);
            }
            int value = value_;
            if (value != 0) {
                // Field 2 is written through output.b, while j() sizes it with
                // CodedOutputStream.e. The two calls handle the same field and must change
                // together.
                output.b(2, value);
            }
        }

        @Override
        public final int j() {
            // Uses the same stored-total scheme as the other messages: -1 in this.c means the size
            // still has to be computed.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            // The tests here are the same ones a(CodedOutputStream) uses, so a field that is
            // skipped when writing is also skipped when counting.
            if (!name_.isEmpty()) {
                size += CodedOutputStream.b(1, name_);
            }
            int value = value_;
            if (value != 0) {
                size += CodedOutputStream.e(2, value);
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for building a Property, since the constructor is private.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // method - 1 indexes SwitchMaps.methodIndex, and the value found there picks the case
            // below.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new Property();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 has nothing to do because Property holds no list or map field.
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        Property other = (Property) arg1;
                        // Case 5 passes each field twice, once from this message and once from the
                        // other, with a flag saying whether the field differs from its default.
                        // The flag is !isEmpty() for the name and != 0 for the value, and the
                        // visitor's result replaces the field.
                        name_ = visitor.a(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                        value_ = visitor.a(value_ != 0, value_, other.value_ != 0, other.value_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 is field 1 with wire type 2 and is read into name_. A
                                    // later occurrence overwrites an earlier one.
                                    if (tag == 10) {
                                        name_ = input.c();
                                        continue;
                                    }
                                    // Tag 16 is field 2 with wire type 0 (2 << 3 | 0). It is read
                                    // through input.e() into value_.
                                    if (tag == 16) {
                                        value_ = input.e();
                                        continue;
                                    }
                                    // Tags not handled above are passed to input.b(tag), and the
                                    // loop stops when that returns false.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Property.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns what c() yields on the shared instance. Transition and Event parse their nested
         * Property values through this method.
         */
        public static dcx<Property> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * The null check comes first, so a rejected call leaves name_ as it was.
         */
        static void setName(Property property, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            property.name_ = value;
        }

        /**
         * Builder for Property. Both setters call b() and then write the message in this.a.
         */
        public static final class Builder extends dco.a<Property, Property.Builder> implements PropertyOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(Property.DEFAULT_INSTANCE);
            }

            /**
             * An empty string is accepted, and the name is then left out of the output. A null
             * throws NullPointerException from Property.setName.
             */
            public final Builder setName(String value) {
                b();
                Property.setName((Property) this.a, value);
                return this;
            }

            /**
             * Writes value_ directly with no check. Any int is accepted, and 0 means field 2 is
             * omitted later.
             */
            public final Builder setValue(int value) {
                b();
                ((Property) this.a).value_ = value;
                return this;
            }
        }
    }

    /**
     * Extends dcv with no methods of its own and is shared by Property and its Builder.
     */
    public interface PropertyOrBuilder extends dcv {}

    /**
     * ViewAttributes holds two strings, key_ as field 1 and value_ as field 2. ViewNode embeds it
     * as its attributes_ field.
     */
    public static final class ViewAttributes extends dco<ViewAttributes, ViewAttributes.Builder> implements ViewAttributesOrBuilder {
        private static volatile dcx<ViewAttributes> PARSER;
        private static final ViewAttributes DEFAULT_INSTANCE = new ViewAttributes();
        /**
         * Both strings start empty, and their static setters refuse null. A string that is still
         * empty is never written.
         */
        private String key_ = "";
        private String value_ = "";

        static {
            DEFAULT_INSTANCE.e();
        }

        private ViewAttributes() {}

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (!key_.isEmpty()) {
                output.a(1, key_);
            }
            if (!value_.isEmpty()) {
                output.a(2, value_);
            }
        }

        @Override
        public final int j() {
            // The stored total in this.c is returned unless it is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each string is counted under the same condition a(CodedOutputStream) uses to write
            // it.
            if (!key_.isEmpty()) {
                size += CodedOutputStream.b(1, key_);
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream.b(2, value_);
            }
            this.c = size;
            return size;
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // SwitchMaps.methodIndex maps the incoming method number to the case handled below.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new ViewAttributes();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 has nothing to do because ViewAttributes holds only two strings.
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        ViewAttributes other = (ViewAttributes) arg1;
                        // Case 5 visits key_ and then value_, each with non-empty flags for both
                        // messages, and keeps the visitor's results.
                        key_ = visitor.a(!key_.isEmpty(), key_, !other.key_.isEmpty(), other.key_);
                        value_ = visitor.a(!value_.isEmpty(), value_, !other.value_.isEmpty(), other.value_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 (field 1, wire type 2) fills key_, and tag 18 below
                                    // (2 << 3 | 2) fills value_. When a tag repeats, the last
                                    // occurrence wins.
                                    if (tag == 10) {
                                        key_ = input.c();
                                        continue;
                                    }
                                    if (tag == 18) {
                                        value_ = input.c();
                                        continue;
                                    }
                                    // Unknown tags go to input.b(tag), and a false result ends the
                                    // loop.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (ViewAttributes.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * ViewNode.getAttributes returns this when attributes_ is null, so that accessor never
         * returns null.
         */
        public static ViewAttributes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * ViewNode's parse case uses this parser for tag 26.
         */
        public static dcx<ViewAttributes> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Throws NullPointerException on null before assigning.
         */
        static void setKey(ViewAttributes attributes, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            attributes.key_ = value;
        }

        /**
         * Same rule as setKey: null is refused, and an empty string is stored and then not
         * written.
         */
        static void setValue(ViewAttributes attributes, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            attributes.value_ = value;
        }

        /**
         * Builder with setKey and setValue. Each calls b() first and then the matching
         * null-checking static setter.
         */
        public static final class Builder extends dco.a<ViewAttributes, Builder> implements ViewAttributesOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(ViewAttributes.DEFAULT_INSTANCE);
            }

            public final Builder setKey(String value) {
                b();
                ViewAttributes.setKey((ViewAttributes) this.a, value);
                return this;
            }

            public final Builder setValue(String value) {
                b();
                ViewAttributes.setValue((ViewAttributes) this.a, value);
                return this;
            }
        }
    }

    /**
     * Marker interface extending dcv, shared by ViewAttributes and its Builder.
     */
    public interface ViewAttributesOrBuilder extends dcv {}

    /**
     * PageInfo carries a single string, name_, as field 1. EventDetails and Pageview each hold one
     * as a nested message field.
     */
    public static final class PageInfo extends dco<PageInfo, PageInfo.Builder> implements PageInfoOrBuilder {
        private static volatile dcx<PageInfo> PARSER;
        private static final PageInfo DEFAULT_INSTANCE = new PageInfo();
        private String name_ = "";

        static {
            DEFAULT_INSTANCE.e();
        }

        private PageInfo() {}

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (!name_.isEmpty()) {
                output.a(1, name_);
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream.b(1, name_);
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Pageview.Builder.setPageInfo takes a PageInfo.Builder, which callers obtain here.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Looks up the case number for the incoming method in SwitchMaps.methodIndex.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new PageInfo();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        PageInfo other = (PageInfo) arg1;
                        // Case 5 involves only one field, name_, visited with the non-empty flags
                        // of both messages.
                        name_ = visitor.a(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 is field 1 with wire type 2. When it repeats, the
                                    // last name read is kept.
                                    if (tag == 10) {
                                        name_ = input.c();
                                        continue;
                                    }
                                    // Tags other than 10 are passed to input.b(tag), and the loop
                                    // ends when that returns false.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (PageInfo.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * EventDetails and Pageview return this from their getPageInfo accessors when pageInfo_ is
         * null.
         */
        public static PageInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * EventDetails and Pageview parse their field 2 through this parser.
         */
        public static dcx<PageInfo> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Refuses null before assigning name_.
         */
        static void setName(PageInfo pageInfo, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pageInfo.name_ = value;
        }

        public static final class Builder extends dco.a<PageInfo, PageInfo.Builder> implements PageInfoOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(PageInfo.DEFAULT_INSTANCE);
            }

            /**
             * Calls b() before writing this.a. A null name throws NullPointerException from
             * PageInfo.setName.
             */
            public final Builder setName(String value) {
                b();
                PageInfo.setName((PageInfo) this.a, value);
                return this;
            }
        }
    }

    public interface PageInfoOrBuilder extends dcv {}

    /**
     * Transition holds a oneof kind_ that is either a ViewNode (case 1, field 1) or a Property
     * (case 2, field 2). It also has index_ as field 3 and name_ as field 4. PageTransition holds
     * two of these as from_ and to_.
     */
    public static final class Transition extends dco<Transition, Transition.Builder> implements TransitionOrBuilder {
        private static volatile dcx<Transition> PARSER;
        private static final Transition DEFAULT_INSTANCE = new Transition();
        /**
         * Holds the current oneof member as an Object. Its runtime type is fixed by kindCase_, and
         * the casts in a(CodedOutputStream) and j() rely on the two agreeing.
         */
        private Object kind_;
        private int index_;
        /**
         * 0 means no member, 1 means kind_ is a ViewNode and 2 means it is a Property. Only
         * setView, setFragment, case 5 and the parse loop change it.
         */
        private int kindCase_ = 0;
        private String name_ = "";

        static {
            DEFAULT_INSTANCE.e();
        }

        private Transition() {}

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (kindCase_ == 1) {
                output.a(1, (ViewNode) kind_);
            }
            if (kindCase_ == 2) {
                output.a(2, (Property) kind_);
            }
            int index = index_;
            if (index != 0) {
                // Field 3 goes out through output.c, and j() sizes it with CodedOutputStream.f.
                // These two calls cover the same field and must change together.
                output.c(3, index);
            }
            if (!name_.isEmpty()) {
                output.a(4, name_);
            }
        }

        @Override
        public final int j() {
            // The stored total is reused unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            // The same kindCase_ tests as in a(CodedOutputStream) choose the cast and the field
            // number to size. At most one of the two can match.
            if (kindCase_ == 1) {
                size += CodedOutputStream.b(1, (ViewNode) kind_);
            }
            if (kindCase_ == 2) {
                size += CodedOutputStream.b(2, (Property) kind_);
            }
            int index = index_;
            if (index != 0) {
                size += CodedOutputStream.f(3, index);
            }
            if (!name_.isEmpty()) {
                size += CodedOutputStream.b(4, name_);
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for a new Transition. PageTransition's setFrom and setTo take the
            // resulting Builder.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Maps the caller's method number through SwitchMaps.methodIndex to a case below.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new Transition();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 has nothing to do because Transition has no list or map field.
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        Transition other = (Transition) arg1;
                        // The scalars come first: index_ and name_ each go to the visitor with
                        // is-set flags for both messages.
                        index_ = visitor.a(index_ != 0, index_, other.index_ != 0, other.index_);
                        name_ = visitor.a(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                        // The branch follows the other message's case. For VIEW or FRAGMENT the
                        // visitor receives whether this message already holds that same case,
                        // together with both kind_ values. For KIND_NOT_SET it only receives
                        // whether this message has any member.
                        switch (KindCase.forNumber(other.kindCase_)) {
                            case VIEW:
                                kind_ = visitor.c(kindCase_ == 1, kind_, other.kind_);
                                break;
                            case FRAGMENT:
                                kind_ = visitor.c(kindCase_ == 2, kind_, other.kind_);
                                break;
                            case KIND_NOT_SET:
                                visitor.a(kindCase_ != 0);
                                break;
                            default:
                                break;
                        }
                        // The case number is copied only for the dco.h.a visitor and only when the
                        // other message has a member. A case set in this message therefore
                        // survives when the other message's case is 0.
                        if (visitor == dco.h.a) {
                            int otherCase = other.kindCase_;
                            if (otherCase != 0) {
                                kindCase_ = otherCase;
                            }
                        }
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 (field 1, wire type 2) yields a ViewNode. If kind_
                                    // already held a ViewNode, the builder from its g() receives
                                    // the parsed node through builder.a, and builder.c() becomes
                                    // kind_, so both occurrences feed the stored value.
                                    if (tag == 10) {
                                        ViewNode.Builder builder;
                                        // When kindCase_ is 2, the held Property gets no builder.
                                        // The parsed ViewNode then replaces it outright.
                                        if (kindCase_ == 1) {
                                            builder = ((ViewNode) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(ViewNode.parser(), registry);
                                        if (builder != null) {
                                            builder.a((ViewNode) kind_);
                                            kind_ = builder.c();
                                        }
                                        // kindCase_ is updated after kind_ is assigned, so it
                                        // always names the type of the value just stored.
                                        kindCase_ = 1;
                                        continue;
                                    }
                                    // Tag 18 is field 2 with wire type 2. It is handled exactly
                                    // like tag 10, but with Property and case 2.
                                    if (tag == 18) {
                                        Property.Builder builder;
                                        if (kindCase_ == 2) {
                                            builder = ((Property) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(Property.parser(), registry);
                                        if (builder != null) {
                                            builder.a((Property) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 2;
                                        continue;
                                    }
                                    // Tag 24 is field 3 with wire type 0 (3 << 3 | 0) and is read
                                    // into index_. Tag 34 below is field 4 (4 << 3 | 2) and is
                                    // read into name_.
                                    if (tag == 24) {
                                        index_ = input.e();
                                        continue;
                                    }
                                    if (tag == 34) {
                                        name_ = input.c();
                                        continue;
                                    }
                                    // Tags the switch does not know go to input.b(tag), and a
                                    // false result ends parsing.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Transition.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * PageTransition returns this from getFrom and getTo when from_ or to_ is null.
         */
        public static Transition getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * PageTransition parses its fields 1 and 2 through this parser.
         */
        public static dcx<Transition> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Stores whatever builder.d() returns as the ViewNode member and sets case 1, replacing a
         * Property if one was held. There is no separate null check, so a null builder fails with
         * NullPointerException at builder.d().
         */
        static void setView(Transition transition, ViewNode.Builder builder) {
            transition.kind_ = builder.d();
            transition.kindCase_ = 1;
        }

        /**
         * Checks for null explicitly, then stores the Property with case 2, displacing a ViewNode
         * member if one was set.
         */
        static void setFragment(Transition transition, Property value) {
            if (value == null) {
                throw new NullPointerException();
            }
            transition.kind_ = value;
            transition.kindCase_ = 2;
        }

        /**
         * Refuses null before assigning name_. An empty name is stored and later omitted from the
         * output.
         */
        static void setName(Transition transition, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            transition.name_ = value;
        }

        /**
         * Builder for Transition. The view and fragment setters swap the oneof member, and there
         * is no way here to clear it back to case 0.
         */
        public static final class Builder extends dco.a<Transition, Transition.Builder> implements TransitionOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(Transition.DEFAULT_INSTANCE);
            }

            /**
             * Calls b() before writing. A null builder throws NullPointerException from the d()
             * call inside Transition.setView.
             */
            public final Builder setView(ViewNode.Builder builder) {
                b();
                Transition.setView((Transition) this.a, builder);
                return this;
            }

            public final Builder setFragment(Property value) {
                b();
                Transition.setFragment((Transition) this.a, value);
                return this;
            }

            /**
             * Writes index_ directly. Any int is accepted, and 0 means field 3 is left out.
             */
            public final Builder setIndex(int value) {
                b();
                ((Transition) this.a).index_ = value;
                return this;
            }

            public final Builder setName(String value) {
                b();
                Transition.setName((Transition) this.a, value);
                return this;
            }
        }

        /**
         * Maps kindCase_ numbers to constants for the switch in case 5. a() returns the number
         * each constant was declared with.
         */
        public enum KindCase implements dcp.a {
            VIEW(1),
            FRAGMENT(2),
            KIND_NOT_SET(0);

            private final int value;

            KindCase(int value) {
                this.value = value;
            }

            /**
             * 0 gives KIND_NOT_SET, 1 gives VIEW, 2 gives FRAGMENT, and any other number gives
             * null.
             */
            public static KindCase forNumber(int number) {
                if (number != 0) {
                    if (number != 1) {
                        if (number != 2) {
                            return null;
                        }
                        return FRAGMENT;
                    }
                    return VIEW;
                }
                return KIND_NOT_SET;
            }

            @Override
            public final int a() {
                return value;
            }
        }
    }

    /**
     * Marker interface extending dcv, implemented by Transition and its Builder.
     */
    public interface TransitionOrBuilder extends dcv {}

    /**
     * Event holds a oneof kind_ with seven cases numbered 1, 2, 3, 5, 6, 7 and 8, each a message
     * type nested inside Event. It also has a repeated Property list written as field 4. AppState
     * holds an Event as payload case 12.
     */
    public static final class Event extends dco<Event, Event.Builder> implements EventOrBuilder {
        private static volatile dcx<Event> PARSER;
        private static final Event DEFAULT_INSTANCE = new Event();
        /**
         * kind_ is package-private along with kindCase_, so other code in the package can read the
         * member directly. Its type is fixed by kindCase_.
         */
        Object kind_;
        /**
         * bitField0_ is touched only in case 5, where it is ORed with the other message's value.
         */
        private int bitField0_;
        /**
         * Holds 0 for no member or one of 1, 2, 3, 5, 6, 7 or 8. Number 4 never appears here
         * because field 4 is the properties_ list, which sits outside the oneof.
         */
        int kindCase_ = 0;
        /**
         * The Property list keeps insertion order and is written as field 4. The parse loop and
         * addProperties both apply the a()/dco.a swap before adding.
         */
        private dcp.c<Property> properties_ = dcy.d();

        static {
            DEFAULT_INSTANCE.e();
        }

        private Event() {}

        /**
         * Returns the EventDetails member when kindCase_ is 2 and the shared EventDetails default
         * otherwise. It never returns null, even when a different case is set.
         */
        public final EventDetails getClick() {
            if (kindCase_ == 2) {
                return (EventDetails) kind_;
            }
            return EventDetails.getDefaultInstance();
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (kindCase_ == 1) {
                output.a(1, (CustomEvent) kind_);
            }
            if (kindCase_ == 2) {
                output.a(2, (EventDetails) kind_);
            }
            if (kindCase_ == 3) {
                output.a(3, (FragmentTransition) kind_);
            }
            // Each Property goes out under field 4 in list order, and an empty list adds nothing.
            for (int i = 0; i < properties_.size(); i++) {
                output.a(4, properties_.get(i));
            }
            if (kindCase_ == 5) {
                output.a(5, (TextChange) kind_);
            }
            if (kindCase_ == 6) {
                output.a(6, (SwipeEvent) kind_);
            }
            if (kindCase_ == 7) {
                output.a(7, (PageTransition) kind_);
            }
            if (kindCase_ == 8) {
                output.a(8, (AppPackageChangeEvent) kind_);
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Sizing follows the same order and case tests as a(CodedOutputStream). A new oneof
            // case needs a branch in both methods, in the enum, in case 5 and in the parse loop.
            if (kindCase_ == 1) {
                size += CodedOutputStream.b(1, (CustomEvent) kind_);
            }
            if (kindCase_ == 2) {
                size += CodedOutputStream.b(2, (EventDetails) kind_);
            }
            if (kindCase_ == 3) {
                size += CodedOutputStream.b(3, (FragmentTransition) kind_);
            }
            for (int i = 0; i < properties_.size(); i++) {
                size += CodedOutputStream.b(4, properties_.get(i));
            }
            if (kindCase_ == 5) {
                size += CodedOutputStream.b(5, (TextChange) kind_);
            }
            if (kindCase_ == 6) {
                size += CodedOutputStream.b(6, (SwipeEvent) kind_);
            }
            if (kindCase_ == 7) {
                size += CodedOutputStream.b(7, (PageTransition) kind_);
            }
            if (kindCase_ == 8) {
                size += CodedOutputStream.b(8, (AppPackageChangeEvent) kind_);
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for a new Event. AppState.Builder.setEvent also accepts the resulting
            // Builder.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Maps the incoming method number through SwitchMaps.methodIndex.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new Event();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 calls b() on properties_ only and leaves the oneof member alone.
                    properties_.b();
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        Event other = (Event) arg1;
                        // The list is visited first and the oneof afterwards. properties_ is
                        // therefore handed to the visitor whichever case either message holds.
                        properties_ = visitor.a(properties_, other.properties_);
                        // Switches on the other message's case through Callback.forNumber. Each
                        // member branch tells the visitor whether this message holds the same
                        // case, as Transition does.
                        switch (Callback.forNumber(other.kindCase_)) {
                            case CUSTOM:
                                kind_ = visitor.c(kindCase_ == 1, kind_, other.kind_);
                                break;
                            case CLICK:
                                kind_ = visitor.c(kindCase_ == 2, kind_, other.kind_);
                                break;
                            case FRAGMENT_TRANSITION:
                                kind_ = visitor.c(kindCase_ == 3, kind_, other.kind_);
                                break;
                            case TEXT_CHANGE:
                                kind_ = visitor.c(kindCase_ == 5, kind_, other.kind_);
                                break;
                            case SWIPE:
                                kind_ = visitor.c(kindCase_ == 6, kind_, other.kind_);
                                break;
                            case PAGE_TRANSITION:
                                kind_ = visitor.c(kindCase_ == 7, kind_, other.kind_);
                                break;
                            case APP_PACKAGE_CHANGE:
                                kind_ = visitor.c(kindCase_ == 8, kind_, other.kind_);
                                break;
                            case KIND_NOT_SET:
                                visitor.a(kindCase_ != 0);
                                break;
                            default:
                                break;
                        }
                        // Applies only for the dco.h.a visitor. The case number is copied when the
                        // other message has one, and bitField0_ is ORed, so 0b01 | 0b10 gives
                        // 0b11.
                        if (visitor == dco.h.a) {
                            int otherCase = other.kindCase_;
                            if (otherCase != 0) {
                                kindCase_ = otherCase;
                            }
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 10 (field 1, wire type 2) is a CustomEvent for case 1.
                                    // If a CustomEvent is already held, it is passed through its
                                    // g() builder together with the parsed one; otherwise the
                                    // parsed one replaces whatever member was there.
                                    if (tag == 10) {
                                        CustomEvent.Builder builder;
                                        if (kindCase_ == 1) {
                                            builder = ((CustomEvent) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(CustomEvent.parser(), registry);
                                        if (builder != null) {
                                            builder.a((CustomEvent) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 1;
                                        continue;
                                    }
                                    // Tag 18 is field 2, an EventDetails for case 2, handled in
                                    // the same way.
                                    if (tag == 18) {
                                        EventDetails.Builder builder;
                                        if (kindCase_ == 2) {
                                            builder = ((EventDetails) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(EventDetails.parser(), registry);
                                        if (builder != null) {
                                            builder.a((EventDetails) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 2;
                                        continue;
                                    }
                                    // Tag 26 is field 3 (3 << 3 | 2), a FragmentTransition for
                                    // case 3.
                                    if (tag == 26) {
                                        FragmentTransition.Builder builder;
                                        if (kindCase_ == 3) {
                                            builder = ((FragmentTransition) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(FragmentTransition.parser(), registry);
                                        if (builder != null) {
                                            builder.a((FragmentTransition) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 3;
                                        continue;
                                    }
                                    // Tag 34 is field 4, the repeated Property list. Each
                                    // occurrence appends one Property and leaves kindCase_
                                    // unchanged.
                                    if (tag == 34) {
                                        if (!properties_.a()) {
                                            properties_ = dco.a(properties_);
                                        }
                                        properties_.add(input.a(Property.parser(), registry));
                                        continue;
                                    }
                                    // Tags 42, 50, 58 and 66 are fields 5 to 8 in order (5 << 3 |
                                    // 2 = 42 up to 8 << 3 | 2 = 66). Each stores its message and
                                    // sets kindCase_ to its field number.
                                    if (tag == 42) {
                                        TextChange.Builder builder;
                                        if (kindCase_ == 5) {
                                            builder = ((TextChange) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(TextChange.parser(), registry);
                                        if (builder != null) {
                                            builder.a((TextChange) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 5;
                                        continue;
                                    }
                                    // SwipeEvent is case 6. None of Event's static setters sets
                                    // case 1 or case 6, so those cases arise only here or in case
                                    // 5.
                                    if (tag == 50) {
                                        SwipeEvent.Builder builder;
                                        if (kindCase_ == 6) {
                                            builder = ((SwipeEvent) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(SwipeEvent.parser(), registry);
                                        if (builder != null) {
                                            builder.a((SwipeEvent) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 6;
                                        continue;
                                    }
                                    if (tag == 58) {
                                        PageTransition.Builder builder;
                                        if (kindCase_ == 7) {
                                            builder = ((PageTransition) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(PageTransition.parser(), registry);
                                        if (builder != null) {
                                            builder.a((PageTransition) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 7;
                                        continue;
                                    }
                                    if (tag == 66) {
                                        AppPackageChangeEvent.Builder builder;
                                        if (kindCase_ == 8) {
                                            builder = ((AppPackageChangeEvent) kind_).g();
                                        } else {
                                            builder = null;
                                        }
                                        kind_ = input.a(AppPackageChangeEvent.parser(), registry);
                                        if (builder != null) {
                                            builder.a((AppPackageChangeEvent) kind_);
                                            kind_ = builder.c();
                                        }
                                        kindCase_ = 8;
                                        continue;
                                    }
                                    // Unrecognised tags are passed to input.b(tag). When it
                                    // returns true the loop continues, and otherwise parsing ends.
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Event.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState.Builder.getEvent returns this when the payload case is not 12.
         */
        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState's parse case reads tag 98 through this parser.
         */
        public static dcx<Event> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Checks for null, then stores the EventDetails with case 2, replacing any other member.
         */
        static void setClick(Event event, EventDetails value) {
            if (value == null) {
                throw new NullPointerException();
            }
            event.kind_ = value;
            event.kindCase_ = 2;
        }

        /**
         * Builder overload: stores builder.d() with case 2 and does no null check of its own.
         */
        static void setClick(Event event, EventDetails.Builder builder) {
            event.kind_ = builder.d();
            event.kindCase_ = 2;
        }

        /**
         * Sets case 3 from builder.d(). The builder's result replaces whatever member was held.
         */
        static void setFragmentTransition(Event event, FragmentTransition.Builder builder) {
            event.kind_ = builder.d();
            event.kindCase_ = 3;
        }

        /**
         * Sets case 5 from builder.d(), in the same way as the fragment-transition setter.
         */
        static void setTextChange(Event event, TextChange.Builder builder) {
            event.kind_ = builder.d();
            event.kindCase_ = 5;
        }

        /**
         * Sets case 7 from builder.d(), displacing any earlier member.
         */
        static void setPageTransition(Event event, PageTransition.Builder builder) {
            event.kind_ = builder.d();
            event.kindCase_ = 7;
        }

        /**
         * Checks for null, then stores case 8. This is the only setter for this case, and it takes
         * a message rather than a builder.
         */
        static void setAppPackageChange(Event event, AppPackageChangeEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            event.kind_ = value;
            event.kindCase_ = 8;
        }

        /**
         * Refuses null, applies the a()/dco.a swap when properties_.a() is false, and appends.
         * Duplicates are kept, each as its own field 4 entry.
         */
        static void addProperties(Event event, Property value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (!event.properties_.a()) {
                event.properties_ = dco.a(event.properties_);
            }
            event.properties_.add(value);
        }

        /**
         * Builder for Event. Every set* call replaces the current oneof member whatever its case,
         * and with no clear method here the case cannot go back to 0 through this builder.
         */
        public static final class Builder extends dco.a<Event, Event.Builder> implements EventOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(Event.DEFAULT_INSTANCE);
            }

            /**
             * Calls b() and then stores the EventDetails as case 2. A null value throws
             * NullPointerException.
             */
            public final Builder setClick(EventDetails value) {
                b();
                Event.setClick((Event) this.a, value);
                return this;
            }

            public final Builder setClick(EventDetails.Builder builder) {
                b();
                Event.setClick((Event) this.a, builder);
                return this;
            }

            public final Builder setFragmentTransition(FragmentTransition.Builder builder) {
                b();
                Event.setFragmentTransition((Event) this.a, builder);
                return this;
            }

            public final Builder setTextChange(TextChange.Builder builder) {
                b();
                Event.setTextChange((Event) this.a, builder);
                return this;
            }

            public final Builder setPageTransition(PageTransition.Builder builder) {
                b();
                Event.setPageTransition((Event) this.a, builder);
                return this;
            }

            public final Builder setAppPackageChange(AppPackageChangeEvent value) {
                b();
                Event.setAppPackageChange((Event) this.a, value);
                return this;
            }

            /**
             * Appends one Property after b(). Calling it repeatedly grows the list in call order.
             */
            public final Builder addProperties(Property value) {
                b();
                Event.addProperties((Event) this.a, value);
                return this;
            }
        }

        /**
         * Maps kindCase_ numbers to constants for the switch in case 5. forNumber returns null for
         * 4 and for any number outside 0 to 8.
         */
        public enum Callback implements dcp.a {
            CUSTOM(1),
            CLICK(2),
            FRAGMENT_TRANSITION(3),
            TEXT_CHANGE(5),
            SWIPE(6),
            PAGE_TRANSITION(7),
            APP_PACKAGE_CHANGE(8),
            KIND_NOT_SET(0);

            private final int value;

            Callback(int value) {
                this.value = value;
            }

            /**
             * For example, forNumber(5) returns TEXT_CHANGE, forNumber(0) returns KIND_NOT_SET,
             * and forNumber(4) falls to the default and returns null.
             */
            public static Callback forNumber(int number) {
                switch (number) {
                    case 0:
                        return KIND_NOT_SET;
                    case 1:
                        return CUSTOM;
                    case 2:
                        return CLICK;
                    case 3:
                        return FRAGMENT_TRANSITION;
                    case 5:
                        return TEXT_CHANGE;
                    case 6:
                        return SWIPE;
                    case 7:
                        return PAGE_TRANSITION;
                    case 8:
                        return APP_PACKAGE_CHANGE;
                    default:
                        return null;
                }
            }

            @Override
            public final int a() {
                return value;
            }
        }

        /**
         * Holds two AppInfo messages, oldInfo_ as field 1 and newInfo_ as field 2, and a boolean
         * installed_ as field 3. It is the case 8 member of Event's oneof.
         */
        public static final class AppPackageChangeEvent extends dco<AppPackageChangeEvent, AppPackageChangeEvent.Builder> implements AppPackageChangeEventOrBuilder {
            private static volatile dcx<AppPackageChangeEvent> PARSER;
            private static final AppPackageChangeEvent DEFAULT_INSTANCE = new AppPackageChangeEvent();
            /**
             * Null until it is set or parsed, and null means field 1 is omitted. newInfo_ below
             * follows the same rule for field 2.
             */
            private CommonProto.AppInfo oldInfo_;
            private CommonProto.AppInfo newInfo_;
            /**
             * Written only when true, so false and unset cannot be told apart after parsing.
             */
            private boolean installed_;

            static {
                DEFAULT_INSTANCE.e();
            }

            private AppPackageChangeEvent() {}

            /**
             * Tells a null oldInfo_ apart from a set one, which getOldInfo cannot do because it
             * substitutes the default.
             */
            public final boolean hasOldInfo() {
                return oldInfo_ != null;
            }

            /**
             * Returns the AppInfo default in place of null. a(CodedOutputStream) calls it only
             * after its own null test, so that substitution never reaches the output.
             */
            private CommonProto.AppInfo getOldInfo() {
                CommonProto.AppInfo info = oldInfo_;
                return info == null ? CommonProto.AppInfo.getDefaultInstance() : info;
            }

            private CommonProto.AppInfo getNewInfo() {
                CommonProto.AppInfo info = newInfo_;
                return info == null ? CommonProto.AppInfo.getDefaultInstance() : info;
            }

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                // Writes old info, new info and then installed_ only when true. An event with only
                // installed_ true writes just field 3.
                if (oldInfo_ != null) {
                    output.a(1, getOldInfo());
                }
                if (newInfo_ != null) {
                    output.a(2, getNewInfo());
                }
                boolean installed = installed_;
                if (installed) {
                    output.a(3, installed);
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (oldInfo_ != null) {
                    size += CodedOutputStream.b(1, getOldInfo());
                }
                if (newInfo_ != null) {
                    size += CodedOutputStream.b(2, getNewInfo());
                }
                // The boolean's size comes from CodedOutputStream.f(3), which takes no value,
                // because the field is counted only when true.
                if (installed_) {
                    size += CodedOutputStream.f(3);
                }
                this.c = size;
                return size;
            }

            public static Builder newBuilder() {
                // Entry point for a new AppPackageChangeEvent, which
                // Event.Builder.setAppPackageChange then stores.
                return DEFAULT_INSTANCE.g();
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // SwitchMaps.methodIndex turns the method number into the case below.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new AppPackageChangeEvent();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            AppPackageChangeEvent other = (AppPackageChangeEvent) arg1;
                            // The message fields go to the visitor with no is-set flag. installed_
                            // is passed as both flag and value, because a boolean counts as set
                            // exactly when it is true.
                            oldInfo_ = visitor.a(oldInfo_, other.oldInfo_);
                            newInfo_ = visitor.a(newInfo_, other.newInfo_);
                            boolean installed = installed_;
                            boolean otherInstalled = other.installed_;
                            installed_ = visitor.a(installed, installed, otherInstalled, otherInstalled);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 is field 1. An existing oldInfo_ and the parsed
                                        // one both feed the stored value through the builder from
                                        // g(), and a null oldInfo_ is simply replaced.
                                        if (tag == 10) {
                                            CommonProto.AppInfo.Builder builder;
                                            if (oldInfo_ != null) {
                                                builder = oldInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            oldInfo_ = input.a(CommonProto.AppInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(oldInfo_);
                                                oldInfo_ = (CommonProto.AppInfo) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 18 is field 2, handled the same way for newInfo_.
                                        if (tag == 18) {
                                            CommonProto.AppInfo.Builder builder;
                                            if (newInfo_ != null) {
                                                builder = newInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            newInfo_ = input.a(CommonProto.AppInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(newInfo_);
                                                newInfo_ = (CommonProto.AppInfo) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 24 is field 3 with wire type 0. It is read through
                                        // input.b() into installed_.
                                        if (tag == 24) {
                                            installed_ = input.b();
                                            continue;
                                        }
                                        // Unknown tags go to input.b(tag), and a false result
                                        // stops the loop.
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (AppPackageChangeEvent.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 66 through this parser.
             */
            public static dcx<AppPackageChangeEvent> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * Refuses null. A set oldInfo_ can be replaced but not cleared through this class.
             */
            static void setOldInfo(AppPackageChangeEvent event, CommonProto.AppInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                event.oldInfo_ = value;
            }

            /**
             * Same rule as setOldInfo, applied to newInfo_.
             */
            static void setNewInfo(AppPackageChangeEvent event, CommonProto.AppInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                event.newInfo_ = value;
            }

            /**
             * Builder for AppPackageChangeEvent. The two AppInfo setters reject null, and
             * setInstalled accepts any boolean.
             */
            public static final class Builder extends dco.a<AppPackageChangeEvent, Builder> implements AppPackageChangeEventOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(AppPackageChangeEvent.DEFAULT_INSTANCE);
                }

                public final Builder setOldInfo(CommonProto.AppInfo value) {
                    b();
                    AppPackageChangeEvent.setOldInfo((AppPackageChangeEvent) this.a, value);
                    return this;
                }

                public final Builder setNewInfo(CommonProto.AppInfo value) {
                    b();
                    AppPackageChangeEvent.setNewInfo((AppPackageChangeEvent) this.a, value);
                    return this;
                }

                /**
                 * Writes installed_ directly after b(). False means field 3 is omitted.
                 */
                public final Builder setInstalled(boolean value) {
                    b();
                    ((AppPackageChangeEvent) this.a).installed_ = value;
                    return this;
                }
            }
        }

        public interface AppPackageChangeEventOrBuilder extends dcv {}

        /**
         * Holds two Transitions, from_ and to_ (fields 1 and 2), a ViewNode pageNode_ (field 3)
         * and a boolean forward_ (field 4). It is the case 7 member of Event's oneof.
         */
        public static final class PageTransition extends dco<PageTransition, PageTransition.Builder> implements PageTransitionOrBuilder {
            private static volatile dcx<PageTransition> PARSER;
            private static final PageTransition DEFAULT_INSTANCE = new PageTransition();
            private Transition from_;
            private Transition to_;
            private ViewNode pageNode_;
            private boolean forward_;

            static {
                DEFAULT_INSTANCE.e();
            }

            private PageTransition() {}

            /**
             * Returns the Transition default when from_ is null. getTo and getPageNode below
             * follow the same pattern for their own fields.
             */
            private Transition getFrom() {
                Transition from = from_;
                return from == null ? Transition.getDefaultInstance() : from;
            }

            private Transition getTo() {
                Transition to = to_;
                return to == null ? Transition.getDefaultInstance() : to;
            }

            private ViewNode getPageNode() {
                ViewNode node = pageNode_;
                return node == null ? ViewNode.getDefaultInstance() : node;
            }

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                // Writes the fields in number order, skipping null messages and a false forward_.
                // With only forward_ true, just field 4 is written.
                if (from_ != null) {
                    output.a(1, getFrom());
                }
                if (to_ != null) {
                    output.a(2, getTo());
                }
                if (pageNode_ != null) {
                    output.a(3, getPageNode());
                }
                boolean forward = forward_;
                if (forward) {
                    output.a(4, forward);
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (from_ != null) {
                    size += CodedOutputStream.b(1, getFrom());
                }
                if (to_ != null) {
                    size += CodedOutputStream.b(2, getTo());
                }
                if (pageNode_ != null) {
                    size += CodedOutputStream.b(3, getPageNode());
                }
                // The boolean is counted through CodedOutputStream.f(4) only when true, matching
                // the write above.
                if (forward_) {
                    size += CodedOutputStream.f(4);
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // Looks up the case for the incoming method in SwitchMaps.methodIndex.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new PageTransition();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            PageTransition other = (PageTransition) arg1;
                            // The three message fields go to the visitor with no flags. forward_
                            // is passed as its own flag, as the other booleans in this document
                            // are.
                            from_ = visitor.a(from_, other.from_);
                            to_ = visitor.a(to_, other.to_);
                            pageNode_ = visitor.a(pageNode_, other.pageNode_);
                            boolean forward = forward_;
                            boolean otherForward = other.forward_;
                            forward_ = visitor.a(forward, forward, otherForward, otherForward);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 (field 1) and tag 18 (field 2) are both
                                        // Transitions. Each one already held goes through its g()
                                        // builder with the parsed one, and each null one is
                                        // replaced.
                                        if (tag == 10) {
                                            Transition.Builder builder;
                                            if (from_ != null) {
                                                builder = from_.g();
                                            } else {
                                                builder = null;
                                            }
                                            from_ = input.a(Transition.parser(), registry);
                                            if (builder != null) {
                                                builder.a(from_);
                                                from_ = (Transition) builder.c();
                                            }
                                            continue;
                                        }
                                        if (tag == 18) {
                                            Transition.Builder builder;
                                            if (to_ != null) {
                                                builder = to_.g();
                                            } else {
                                                builder = null;
                                            }
                                            to_ = input.a(Transition.parser(), registry);
                                            if (builder != null) {
                                                builder.a(to_);
                                                to_ = (Transition) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 26 (3 << 3 | 2) is the ViewNode for pageNode_,
                                        // handled the same way.
                                        if (tag == 26) {
                                            ViewNode.Builder builder;
                                            if (pageNode_ != null) {
                                                builder = pageNode_.g();
                                            } else {
                                                builder = null;
                                            }
                                            pageNode_ = input.a(ViewNode.parser(), registry);
                                            if (builder != null) {
                                                builder.a(pageNode_);
                                                pageNode_ = (ViewNode) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 32 is field 4 with wire type 0 (4 << 3 | 0), read
                                        // into forward_.
                                        if (tag == 32) {
                                            forward_ = input.b();
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (PageTransition.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Returned in place of nothing by callers that need a PageTransition; nothing in this
             * class reads it besides case 2.
             */
            public static PageTransition getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 58 through this parser.
             */
            public static dcx<PageTransition> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * Stores the cast result of builder.d() with no null check. A null builder fails at
             * the d() call.
             */
            static void setFrom(PageTransition transition, Transition.Builder builder) {
                transition.from_ = (Transition) builder.d();
            }

            static void setTo(PageTransition transition, Transition.Builder builder) {
                transition.to_ = (Transition) builder.d();
            }

            static void setPageNode(PageTransition transition, ViewNode.Builder builder) {
                transition.pageNode_ = (ViewNode) builder.d();
            }

            /**
             * Builder for PageTransition. Its three message setters each take a Builder rather
             * than a message.
             */
            public static final class Builder extends dco.a<PageTransition, PageTransition.Builder> implements PageTransitionOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(PageTransition.DEFAULT_INSTANCE);
                }

                public final Builder setFrom(Transition.Builder builder) {
                    b();
                    PageTransition.setFrom((PageTransition) this.a, builder);
                    return this;
                }

                public final Builder setTo(Transition.Builder builder) {
                    b();
                    PageTransition.setTo((PageTransition) this.a, builder);
                    return this;
                }

                public final Builder setPageNode(ViewNode.Builder builder) {
                    b();
                    PageTransition.setPageNode((PageTransition) this.a, builder);
                    return this;
                }

                /**
                 * Writes forward_ directly after b(). False means field 4 is omitted.
                 */
                public final Builder setForward(boolean value) {
                    b();
                    ((PageTransition) this.a).forward_ = value;
                    return this;
                }
            }
        }

        public interface PageTransitionOrBuilder extends dcv {}

        /**
         * Holds only node_, a ViewNode written as field 1. It is the case 6 member of Event's
         * oneof.
         */
        public static final class SwipeEvent extends dco<SwipeEvent, SwipeEvent.Builder> implements SwipeEventOrBuilder {
            private static volatile dcx<SwipeEvent> PARSER;
            private static final SwipeEvent DEFAULT_INSTANCE = new SwipeEvent();
            /**
             * No setter writes node_, so it changes only through case 5 and case 6 of a(int,
             * Object, Object).
             */
            private ViewNode node_;

            static {
                DEFAULT_INSTANCE.e();
            }

            private SwipeEvent() {}

            /**
             * Returns the ViewNode default in place of null. a(CodedOutputStream) calls it only
             * when node_ is set.
             */
            private ViewNode getNode() {
                ViewNode node = node_;
                return node == null ? ViewNode.getDefaultInstance() : node;
            }

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                if (node_ != null) {
                    output.a(1, getNode());
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (node_ != null) {
                    size += CodedOutputStream.b(1, getNode());
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // Maps the method number through SwitchMaps.methodIndex.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new SwipeEvent();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            SwipeEvent other = (SwipeEvent) arg1;
                            // Case 5 hands both node_ values to the visitor and keeps its result.
                            node_ = visitor.a(node_, other.node_);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 is field 1. A node already held and the parsed
                                        // one both feed the stored value through the g() builder,
                                        // and a null node is replaced.
                                        if (tag == 10) {
                                            ViewNode.Builder builder;
                                            if (node_ != null) {
                                                builder = node_.g();
                                            } else {
                                                builder = null;
                                            }
                                            node_ = input.a(ViewNode.parser(), registry);
                                            if (builder != null) {
                                                builder.a(node_);
                                                node_ = (ViewNode) builder.c();
                                            }
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (SwipeEvent.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 50 through this parser.
             */
            public static dcx<SwipeEvent> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * This Builder declares only constructors and no setters.
             */
            public static final class Builder extends dco.a<SwipeEvent, SwipeEvent.Builder> implements SwipeEventOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(SwipeEvent.DEFAULT_INSTANCE);
                }
            }
        }

        public interface SwipeEventOrBuilder extends dcv {}

        /**
         * Has the same layout as SwipeEvent, a ViewNode node_ as field 1, but adds setNode taking
         * a ViewNode.Builder. It is the case 5 member of Event's oneof.
         */
        public static final class TextChange extends dco<TextChange, TextChange.Builder> implements TextChangeOrBuilder {
            private static volatile dcx<TextChange> PARSER;
            private static final TextChange DEFAULT_INSTANCE = new TextChange();
            private ViewNode node_;

            static {
                DEFAULT_INSTANCE.e();
            }

            private TextChange() {}

            /**
             * Returns the ViewNode default when node_ is null.
             */
            private ViewNode getNode() {
                ViewNode node = node_;
                return node == null ? ViewNode.getDefaultInstance() : node;
            }

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                if (node_ != null) {
                    output.a(1, getNode());
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (node_ != null) {
                    size += CodedOutputStream.b(1, getNode());
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // SwitchMaps.methodIndex picks the case for the incoming method number.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new TextChange();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            TextChange other = (TextChange) arg1;
                            // Case 5 visits node_ alone, with no flags.
                            node_ = visitor.a(node_, other.node_);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 is field 1. An existing node and the parsed one
                                        // both feed the stored value through the g() builder, and
                                        // a null node is simply replaced.
                                        if (tag == 10) {
                                            ViewNode.Builder builder;
                                            if (node_ != null) {
                                                builder = node_.g();
                                            } else {
                                                builder = null;
                                            }
                                            node_ = input.a(ViewNode.parser(), registry);
                                            if (builder != null) {
                                                builder.a(node_);
                                                node_ = (ViewNode) builder.c();
                                            }
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (TextChange.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            public static TextChange getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 42 through this parser.
             */
            public static dcx<TextChange> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * Stores the cast result of builder.d() with no null check. A null builder fails at
             * d().
             */
            static void setNode(TextChange change, ViewNode.Builder builder) {
                change.node_ = (ViewNode) builder.d();
            }

            public static final class Builder extends dco.a<TextChange, TextChange.Builder> implements TextChangeOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(TextChange.DEFAULT_INSTANCE);
                }

                /**
                 * Calls b() before writing node_, as all mutating setters here do.
                 */
                public final Builder setNode(ViewNode.Builder builder) {
                    b();
                    TextChange.setNode((TextChange) this.a, builder);
                    return this;
                }
            }
        }

        public interface TextChangeOrBuilder extends dcv {}

        /**
         * Holds two Property lists, added_ written as field 1 and removed_ written as field 2. It
         * is the case 3 member of Event's oneof.
         */
        public static final class FragmentTransition extends dco<FragmentTransition, FragmentTransition.Builder> implements FragmentTransitionOrBuilder {
            private static volatile dcx<FragmentTransition> PARSER;
            private static final FragmentTransition DEFAULT_INSTANCE = new FragmentTransition();
            /**
             * Both lists apply the a()/dco.a swap before each add, in the parse loop and in the
             * static add helpers.
             */
            private dcp.c<Property> added_ = dcy.d();
            private dcp.c<Property> removed_ = dcy.d();

            static {
                DEFAULT_INSTANCE.e();
            }

            private FragmentTransition() {}

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                // All added_ entries are written before any removed_ entries, each list in its own
                // order.
                for (int i = 0; i < added_.size(); i++) {
                    output.a(1, added_.get(i));
                }
                for (int i = 0; i < removed_.size(); i++) {
                    output.a(2, removed_.get(i));
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                // Counts the two lists in the same order and under the same field numbers as the
                // write.
                for (int i = 0; i < added_.size(); i++) {
                    size += CodedOutputStream.b(1, added_.get(i));
                }
                for (int i = 0; i < removed_.size(); i++) {
                    size += CodedOutputStream.b(2, removed_.get(i));
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // Maps the method number through SwitchMaps.methodIndex.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new FragmentTransition();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Case 3 calls b() on both lists before returning null.
                        added_.b();
                        removed_.b();
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            FragmentTransition other = (FragmentTransition) arg1;
                            // Each list goes to the visitor with its counterpart from the other
                            // message.
                            added_ = visitor.a(added_, other.added_);
                            removed_ = visitor.a(removed_, other.removed_);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 appends a Property to added_ and tag 18 appends
                                        // one to removed_. Occurrences of the two tags may
                                        // interleave without changing either list's order.
                                        if (tag == 10) {
                                            if (!added_.a()) {
                                                added_ = dco.a(added_);
                                            }
                                            added_.add(input.a(Property.parser(), registry));
                                            continue;
                                        }
                                        if (tag == 18) {
                                            if (!removed_.a()) {
                                                removed_ = dco.a(removed_);
                                            }
                                            removed_.add(input.a(Property.parser(), registry));
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (FragmentTransition.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Returned in place of nothing by callers that need a FragmentTransition; nothing in
             * this class reads it besides case 2.
             */
            public static FragmentTransition getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 26 through this parser.
             */
            public static dcx<FragmentTransition> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * Refuses null, applies the swap guard and appends. Duplicates are kept.
             */
            static void addAdded(FragmentTransition transition, Property value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (!transition.added_.a()) {
                    transition.added_ = dco.a(transition.added_);
                }
                transition.added_.add(value);
            }

            /**
             * Same steps as addAdded, applied to removed_.
             */
            static void addRemoved(FragmentTransition transition, Property value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (!transition.removed_.a()) {
                    transition.removed_ = dco.a(transition.removed_);
                }
                transition.removed_.add(value);
            }

            /**
             * Builder for FragmentTransition, offering only appends.
             */
            public static final class Builder extends dco.a<FragmentTransition, FragmentTransition.Builder> implements FragmentTransitionOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(FragmentTransition.DEFAULT_INSTANCE);
                }

                public final Builder addAdded(Property value) {
                    b();
                    FragmentTransition.addAdded((FragmentTransition) this.a, value);
                    return this;
                }

                public final Builder addRemoved(Property value) {
                    b();
                    FragmentTransition.addRemoved((FragmentTransition) this.a, value);
                    return this;
                }
            }
        }

        public interface FragmentTransitionOrBuilder extends dcv {}

        /**
         * Holds a ViewNode node_ as field 1, a PageInfo pageInfo_ as field 2 and a string label_
         * as field 3. It is the case 2 member of Event's oneof, read back by Event.getClick.
         */
        public static final class EventDetails extends dco<EventDetails, EventDetails.Builder> implements EventDetailsOrBuilder {
            private static volatile dcx<EventDetails> PARSER;
            private static final EventDetails DEFAULT_INSTANCE = new EventDetails();
            private ViewNode node_;
            /**
             * No setter writes pageInfo_, so it comes only from parsing or case 5, yet it is still
             * written out when set.
             */
            private PageInfo pageInfo_;
            private String label_ = "";

            static {
                DEFAULT_INSTANCE.e();
            }

            private EventDetails() {}

            /**
             * Returns the ViewNode default when node_ is null.
             */
            private ViewNode getNode() {
                ViewNode node = node_;
                return node == null ? ViewNode.getDefaultInstance() : node;
            }

            /**
             * Marked deprecated, yet a(CodedOutputStream) and j() still call it to write and size
             * field 2.
             */
            @Deprecated
            private PageInfo getPageInfo() {
                PageInfo pageInfo = pageInfo_;
                return pageInfo == null ? PageInfo.getDefaultInstance() : pageInfo;
            }

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                // Writes node_ and pageInfo_ when non-null, and label_ when non-empty. A label
                // alone writes only field 3.
                if (node_ != null) {
                    output.a(1, getNode());
                }
                if (pageInfo_ != null) {
                    output.a(2, getPageInfo());
                }
                if (!label_.isEmpty()) {
                    output.a(3, label_);
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (node_ != null) {
                    size += CodedOutputStream.b(1, getNode());
                }
                if (pageInfo_ != null) {
                    size += CodedOutputStream.b(2, getPageInfo());
                }
                if (!label_.isEmpty()) {
                    size += CodedOutputStream.b(3, label_);
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // SwitchMaps.methodIndex selects the case for the incoming method number.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new EventDetails();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            EventDetails other = (EventDetails) arg1;
                            // Case 5 passes the two message fields to the visitor without flags,
                            // and passes the label with non-empty flags.
                            node_ = visitor.a(node_, other.node_);
                            pageInfo_ = visitor.a(pageInfo_, other.pageInfo_);
                            label_ = visitor.a(!label_.isEmpty(), label_, !other.label_.isEmpty(), other.label_);
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 (field 1) is the ViewNode. A held node goes
                                        // through its g() builder with the parsed one.
                                        if (tag == 10) {
                                            ViewNode.Builder builder;
                                            if (node_ != null) {
                                                builder = node_.g();
                                            } else {
                                                builder = null;
                                            }
                                            node_ = input.a(ViewNode.parser(), registry);
                                            if (builder != null) {
                                                builder.a(node_);
                                                node_ = (ViewNode) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 18 (field 2) is the PageInfo, handled in the same
                                        // way.
                                        if (tag == 18) {
                                            PageInfo.Builder builder;
                                            if (pageInfo_ != null) {
                                                builder = pageInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            pageInfo_ = input.a(PageInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(pageInfo_);
                                                pageInfo_ = (PageInfo) builder.c();
                                            }
                                            continue;
                                        }
                                        // Tag 26 (3 << 3 | 2) is label_. The last occurrence wins.
                                        if (tag == 26) {
                                            label_ = input.c();
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (EventDetails.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Event.getClick returns this when Event's case is not 2.
             */
            public static EventDetails getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 18 through this parser.
             */
            public static dcx<EventDetails> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * Message overload with an explicit null check.
             */
            static void setNode(EventDetails details, ViewNode value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                details.node_ = value;
            }

            /**
             * Builder overload: stores builder.d() with no null check of its own.
             */
            static void setNode(EventDetails details, ViewNode.Builder builder) {
                details.node_ = (ViewNode) builder.d();
            }

            /**
             * Refuses null. An empty label is stored and then left out of the output.
             */
            static void setLabel(EventDetails details, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                details.label_ = value;
            }

            /**
             * Builder for EventDetails. setNode has message and builder overloads, and setLabel
             * checks for null.
             */
            public static final class Builder extends dco.a<EventDetails, EventDetails.Builder> implements EventDetailsOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(EventDetails.DEFAULT_INSTANCE);
                }

                public final Builder setNode(ViewNode value) {
                    b();
                    EventDetails.setNode((EventDetails) this.a, value);
                    return this;
                }

                public final Builder setNode(ViewNode.Builder builder) {
                    b();
                    EventDetails.setNode((EventDetails) this.a, builder);
                    return this;
                }

                public final Builder setLabel(String value) {
                    b();
                    EventDetails.setLabel((EventDetails) this.a, value);
                    return this;
                }
            }
        }

        public interface EventDetailsOrBuilder extends dcv {}

        /**
         * Holds a name_ as field 1 and a map properties_ from String to CommonProto.PropertyValue
         * as field 2. It is the case 1 member of Event's oneof.
         */
        public static final class CustomEvent extends dco<CustomEvent, CustomEvent.Builder> implements CustomEventOrBuilder {
            private static volatile dcx<CustomEvent> PARSER;
            private static final CustomEvent DEFAULT_INSTANCE = new CustomEvent();
            /**
             * bitField0_ is changed only in case 5, where it is ORed with the other message's
             * value.
             */
            private int bitField0_;
            /**
             * Before the parse loop writes into the map, it checks the map's a flag and, if that
             * flag is false, replaces the map with properties_.b().
             */
            private dct<String, CommonProto.PropertyValue> properties_ = dct.a();
            private String name_ = "";

            static {
                DEFAULT_INSTANCE.e();
            }

            private CustomEvent() {}

            @Override
            public final void a(CodedOutputStream output) throws IOException {
                if (!name_.isEmpty()) {
                    output.a(1, name_);
                }
                for (Map.Entry entry : properties_.entrySet()) {
                    ((dcs) PropertiesDefaultEntryHolder.DEFAULT_ENTRY).a(output, 2, entry.getKey(), entry.getValue());
                }
            }

            @Override
            public final int j() {
                // Returns the stored total unless this.c is -1.
                int size = this.c;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (!name_.isEmpty()) {
                    size += CodedOutputStream.b(1, name_);
                }
                // Each entry is sized by the same DEFAULT_ENTRY object that writes it, so the two
                // stay consistent per entry.
                for (Map.Entry entry : properties_.entrySet()) {
                    size += ((dcs) PropertiesDefaultEntryHolder.DEFAULT_ENTRY).a(2, entry.getKey(), entry.getValue());
                }
                this.c = size;
                return size;
            }

            // Generated-message operation dispatch, selected by operation index.
            @Override
            public final Object a(int method, Object arg0, Object arg1) {
                // Maps the method number through SwitchMaps.methodIndex.
                int operation = SwitchMaps.methodIndex[method - 1];
                switch (operation) {
                    case 1:
                        return new CustomEvent();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Case 3 sets the map's a flag to false. The parse loop checks that flag
                        // before writing into the map.
                        properties_.a = false;
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        {
                            dco.j visitor = (dco.j) arg0;
                            CustomEvent other = (CustomEvent) arg1;
                            // Case 5 visits the name with flags and the map whole. For the dco.h.a
                            // visitor, bitField0_ is also ORed with the other message's value.
                            name_ = visitor.a(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                            properties_ = visitor.a(properties_, other.properties_);
                            if (visitor == dco.h.a) {
                                bitField0_ |= other.bitField0_;
                            }
                            return this;
                        }
                    case 6:
                        {
                            dck input = (dck) arg0;
                            dcm registry = (dcm) arg1;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.a();
                                    if (tag != 0) {
                                        // Tag 10 is field 1, read into name_.
                                        if (tag == 10) {
                                            name_ = input.c();
                                            continue;
                                        }
                                        // Tag 18 is field 2. Each occurrence holds one map entry,
                                        // which DEFAULT_ENTRY reads into properties_ once the flag
                                        // check has run.
                                        if (tag == 18) {
                                            if (!properties_.a) {
                                                properties_ = properties_.b();
                                            }
                                            PropertiesDefaultEntryHolder.DEFAULT_ENTRY.a(properties_, input, registry);
                                            continue;
                                        }
                                        if (input.b(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    e.a = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                    wrapped.a = this;
                                    throw new RuntimeException(wrapped);
                                }
                            }
                            break;
                        }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (CustomEvent.class) {
                                if (PARSER == null) {
                                    PARSER = new dco.b<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Event's parse loop reads tag 10 through this parser.
             */
            public static dcx<CustomEvent> parser() {
                return DEFAULT_INSTANCE.c();
            }

            /**
             * This Builder declares only constructors, so no shown setter fills name_ or the map.
             */
            public static final class Builder extends dco.a<CustomEvent, CustomEvent.Builder> implements CustomEventOrBuilder {
                Builder(byte unused) {
                    this();
                }

                private Builder() {
                    super(CustomEvent.DEFAULT_INSTANCE);
                }
            }

            /**
             * The JVM initialises this nested holder only when DEFAULT_ENTRY is first used, so the
             * entry object is not built until a map is written, sized or parsed.
             */
            static final class PropertiesDefaultEntryHolder {
                /**
                 * The entry is built from a string key with default "" and a message value whose
                 * default is the PropertyValue default instance.
                 */
                static final dcs<String, CommonProto.PropertyValue> DEFAULT_ENTRY = dcs.a(ddf.a.STRING, "", ddf.a.MESSAGE, CommonProto.PropertyValue.getDefaultInstance());
            }
        }

        /**
         * Marker interface extending dcv, implemented by CustomEvent and its Builder.
         */
        public interface CustomEventOrBuilder extends dcv {}
    }

    /**
     * Extends dcv with no methods and is shared by Event and its Builder.
     */
    public interface EventOrBuilder extends dcv {}

    /**
     * Holds a long timestamp_ as field 1 and a ddk timing_ as field 2. AppState holds one in
     * session_, its field 5.
     */
    public static final class Session extends dco<Session, Session.Builder> implements SessionOrBuilder {
        private static volatile dcx<Session> PARSER;
        private static final Session DEFAULT_INSTANCE = new Session();
        /**
         * Package-private, and written only when non-zero. A timestamp of 0 therefore reads back
         * as unset.
         */
        long timestamp_;
        private ddk timing_;

        static {
            DEFAULT_INSTANCE.e();
        }

        private Session() {}

        /**
         * Returns ddk.l() in place of a null timing_, so callers never get null from here.
         */
        public final ddk getTiming() {
            ddk timing = timing_;
            return timing == null ? ddk.l() : timing;
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                output.a(1, timestamp);
            }
            if (timing_ != null) {
                output.a(2, getTiming());
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                size += CodedOutputStream.b(1, timestamp);
            }
            if (timing_ != null) {
                size += CodedOutputStream.b(2, getTiming());
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for a new Session. AppState.Builder.setSession then stores the result.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Maps the method number through SwitchMaps.methodIndex.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new Session();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        Session other = (Session) arg1;
                        // Case 5 passes the timestamp with non-zero flags and passes timing_
                        // whole.
                        timestamp_ = visitor.a(timestamp_ != 0L, timestamp_, other.timestamp_ != 0L, other.timestamp_);
                        timing_ = visitor.a(timing_, other.timing_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), read through
                                    // input.f() into timestamp_.
                                    if (tag == 8) {
                                        timestamp_ = input.f();
                                        continue;
                                    }
                                    // Tag 18 is field 2. Its parser comes from ddk.m(), and a held
                                    // timing_ goes through its g() builder together with the
                                    // parsed one.
                                    if (tag == 18) {
                                        ddk.a builder;
                                        if (timing_ != null) {
                                            builder = timing_.g();
                                        } else {
                                            builder = null;
                                        }
                                        timing_ = input.a(ddk.m(), registry);
                                        if (builder != null) {
                                            builder.a(timing_);
                                            timing_ = (ddk) builder.c();
                                        }
                                        continue;
                                    }
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Session.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState.getSession returns this when session_ is null.
         */
        public static Session getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState's parse case reads tag 42 through this parser.
         */
        public static dcx<Session> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Message overload that refuses null.
         */
        static void setTiming(Session session, ddk value) {
            if (value == null) {
                throw new NullPointerException();
            }
            session.timing_ = value;
        }

        /**
         * Builder overload that stores the cast result of builder.d() with no null check.
         */
        static void setTiming(Session session, ddk.a builder) {
            session.timing_ = (ddk) builder.d();
        }

        public static final class Builder extends dco.a<Session, Session.Builder> implements SessionOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(Session.DEFAULT_INSTANCE);
            }

            /**
             * Writes timestamp_ directly after b(). 0 means field 1 is omitted.
             */
            public final Builder setTimestamp(long value) {
                b();
                ((Session) this.a).timestamp_ = value;
                return this;
            }

            public final Builder setTiming(ddk value) {
                b();
                Session.setTiming((Session) this.a, value);
                return this;
            }

            public final Builder setTiming(ddk.a builder) {
                b();
                Session.setTiming((Session) this.a, builder);
                return this;
            }
        }
    }

    public interface SessionOrBuilder extends dcv {}

    /**
     * Holds a long timestamp_ as field 1, a PageInfo pageInfo_ as field 2 and a ddk timing_ as
     * field 3. AppState holds one in pageview_, its field 6.
     */
    public static final class Pageview extends dco<Pageview, Pageview.Builder> implements PageviewOrBuilder {
        private static volatile dcx<Pageview> PARSER;
        private static final Pageview DEFAULT_INSTANCE = new Pageview();
        long timestamp_;
        private PageInfo pageInfo_;
        private ddk timing_;

        static {
            DEFAULT_INSTANCE.e();
        }

        private Pageview() {}

        /**
         * Returns the PageInfo default when pageInfo_ is null. It is private and used only for
         * output and sizing.
         */
        private PageInfo getPageInfo() {
            PageInfo pageInfo = pageInfo_;
            return pageInfo == null ? PageInfo.getDefaultInstance() : pageInfo;
        }

        /**
         * Returns ddk.l() in place of a null timing_.
         */
        public final ddk getTiming() {
            ddk timing = timing_;
            return timing == null ? ddk.l() : timing;
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                output.a(1, timestamp);
            }
            if (pageInfo_ != null) {
                output.a(2, getPageInfo());
            }
            if (timing_ != null) {
                output.a(3, getTiming());
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                size += CodedOutputStream.b(1, timestamp);
            }
            if (pageInfo_ != null) {
                size += CodedOutputStream.b(2, getPageInfo());
            }
            if (timing_ != null) {
                size += CodedOutputStream.b(3, getTiming());
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for a new Pageview, which AppState.Builder.setPageview stores.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // SwitchMaps.methodIndex chooses the case for the incoming method number.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new Pageview();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        Pageview other = (Pageview) arg1;
                        // Case 5 passes the timestamp with non-zero flags and passes the two
                        // message fields whole.
                        timestamp_ = visitor.a(timestamp_ != 0L, timestamp_, other.timestamp_ != 0L, other.timestamp_);
                        pageInfo_ = visitor.a(pageInfo_, other.pageInfo_);
                        timing_ = visitor.a(timing_, other.timing_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tag 8 is field 1 with wire type 0, read into timestamp_. Tag
                                    // 18 below is field 2, the PageInfo.
                                    if (tag == 8) {
                                        timestamp_ = input.f();
                                        continue;
                                    }
                                    if (tag == 18) {
                                        PageInfo.Builder builder;
                                        if (pageInfo_ != null) {
                                            builder = pageInfo_.g();
                                        } else {
                                            builder = null;
                                        }
                                        pageInfo_ = input.a(PageInfo.parser(), registry);
                                        if (builder != null) {
                                            builder.a(pageInfo_);
                                            pageInfo_ = (PageInfo) builder.c();
                                        }
                                        continue;
                                    }
                                    // Tag 26 is field 3, the timing, read with ddk.m() as its
                                    // parser. A held timing_ goes through its g() builder with the
                                    // parsed one.
                                    if (tag == 26) {
                                        ddk.a builder;
                                        if (timing_ != null) {
                                            builder = timing_.g();
                                        } else {
                                            builder = null;
                                        }
                                        timing_ = input.a(ddk.m(), registry);
                                        if (builder != null) {
                                            builder.a(timing_);
                                            timing_ = (ddk) builder.c();
                                        }
                                        continue;
                                    }
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (Pageview.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState.getPageview returns this when pageview_ is null.
         */
        public static Pageview getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * AppState's parse case reads tag 50 through this parser.
         */
        public static dcx<Pageview> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Stores the cast result of builder.d() with no null check. This is the only way a
         * Pageview gets page info outside parsing and case 5.
         */
        static void setPageInfo(Pageview pageview, PageInfo.Builder builder) {
            pageview.pageInfo_ = (PageInfo) builder.d();
        }

        /**
         * Message overload that refuses null.
         */
        static void setTiming(Pageview pageview, ddk value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pageview.timing_ = value;
        }

        /**
         * Builder overload with no null check of its own.
         */
        static void setTiming(Pageview pageview, ddk.a builder) {
            pageview.timing_ = (ddk) builder.d();
        }

        public static final class Builder extends dco.a<Pageview, Pageview.Builder> implements PageviewOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(Pageview.DEFAULT_INSTANCE);
            }

            /**
             * Writes timestamp_ after b(). 0 means field 1 is omitted.
             */
            public final Builder setTimestamp(long value) {
                b();
                ((Pageview) this.a).timestamp_ = value;
                return this;
            }

            public final Builder setPageInfo(PageInfo.Builder builder) {
                b();
                Pageview.setPageInfo((Pageview) this.a, builder);
                return this;
            }

            public final Builder setTiming(ddk value) {
                b();
                Pageview.setTiming((Pageview) this.a, value);
                return this;
            }

            public final Builder setTiming(ddk.a builder) {
                b();
                Pageview.setTiming((Pageview) this.a, builder);
                return this;
            }
        }
    }

    public interface PageviewOrBuilder extends dcv {}

    /**
     * Holds five fields: viewId_ (1), text_ (2), attributes_ (3, a ViewAttributes), kind_ (4) and
     * tag_ (5). Transition, PageTransition, SwipeEvent, TextChange and EventDetails all embed it.
     */
    public static final class ViewNode extends dco<ViewNode, ViewNode.Builder> implements ViewNodeOrBuilder {
        private static volatile dcx<ViewNode> PARSER;
        private static final ViewNode DEFAULT_INSTANCE = new ViewNode();
        private ViewAttributes attributes_;
        private String viewId_ = "";
        private String text_ = "";
        /**
         * kind_ is package-private, and ViewNode.Builder.getKind reads it directly without going
         * through b().
         */
        String kind_ = "";
        private String tag_ = "";

        static {
            DEFAULT_INSTANCE.e();
        }

        private ViewNode() {}

        /**
         * Returns the ViewAttributes default when attributes_ is null, so callers can read it
         * without a null check.
         */
        public final ViewAttributes getAttributes() {
            ViewAttributes attributes = attributes_;
            return attributes == null ? ViewAttributes.getDefaultInstance() : attributes;
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            if (!viewId_.isEmpty()) {
                output.a(1, viewId_);
            }
            if (!text_.isEmpty()) {
                output.a(2, text_);
            }
            if (attributes_ != null) {
                output.a(3, getAttributes());
            }
            if (!kind_.isEmpty()) {
                output.a(4, kind_);
            }
            if (!tag_.isEmpty()) {
                output.a(5, tag_);
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!viewId_.isEmpty()) {
                size += CodedOutputStream.b(1, viewId_);
            }
            if (!text_.isEmpty()) {
                size += CodedOutputStream.b(2, text_);
            }
            if (attributes_ != null) {
                size += CodedOutputStream.b(3, getAttributes());
            }
            if (!kind_.isEmpty()) {
                size += CodedOutputStream.b(4, kind_);
            }
            if (!tag_.isEmpty()) {
                size += CodedOutputStream.b(5, tag_);
            }
            this.c = size;
            return size;
        }

        public static Builder newBuilder() {
            // Entry point for a new ViewNode. Transition, PageTransition, TextChange and
            // EventDetails take the resulting Builder in their setters.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Maps the method number through SwitchMaps.methodIndex.
            int operation = SwitchMaps.methodIndex[method - 1];
            switch (operation) {
                case 1:
                    return new ViewNode();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        ViewNode other = (ViewNode) arg1;
                        // Case 5 visits the four strings with non-empty flags and passes
                        // attributes_ whole, in field order.
                        viewId_ = visitor.a(!viewId_.isEmpty(), viewId_, !other.viewId_.isEmpty(), other.viewId_);
                        text_ = visitor.a(!text_.isEmpty(), text_, !other.text_.isEmpty(), other.text_);
                        attributes_ = visitor.a(attributes_, other.attributes_);
                        kind_ = visitor.a(!kind_.isEmpty(), kind_, !other.kind_.isEmpty(), other.kind_);
                        tag_ = visitor.a(!tag_.isEmpty(), tag_, !other.tag_.isEmpty(), other.tag_);
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                if (tag != 0) {
                                    // Tags 10, 18, 34 and 42 are the strings in fields 1, 2, 4 and
                                    // 5, each ending with the last value read.
                                    if (tag == 10) {
                                        viewId_ = input.c();
                                        continue;
                                    }
                                    if (tag == 18) {
                                        text_ = input.c();
                                        continue;
                                    }
                                    // Tag 26 is field 3. A held attributes_ goes through its g()
                                    // builder with the parsed one, and a null one is replaced.
                                    if (tag == 26) {
                                        ViewAttributes.Builder builder;
                                        if (attributes_ != null) {
                                            builder = attributes_.g();
                                        } else {
                                            builder = null;
                                        }
                                        attributes_ = input.a(ViewAttributes.parser(), registry);
                                        if (builder != null) {
                                            builder.a(attributes_);
                                            attributes_ = (ViewAttributes) builder.c();
                                        }
                                        continue;
                                    }
                                    if (tag == 34) {
                                        kind_ = input.c();
                                        continue;
                                    }
                                    if (tag == 42) {
                                        tag_ = input.c();
                                        continue;
                                    }
                                    if (input.b(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (ViewNode.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Many containers substitute this default when their ViewNode field is null.
         */
        public static ViewNode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Every container that embeds a ViewNode parses it through this parser.
         */
        public static dcx<ViewNode> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Each string setter from here down refuses null before assigning, so the isEmpty() calls
         * never meet a null.
         */
        static void setViewId(ViewNode node, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            node.viewId_ = value;
        }

        static void setText(ViewNode node, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            node.text_ = value;
        }

        /**
         * Refuses null. Once set, attributes_ cannot be made null again through these helpers.
         */
        static void setAttributes(ViewNode node, ViewAttributes value) {
            if (value == null) {
                throw new NullPointerException();
            }
            node.attributes_ = value;
        }

        static void setKind(ViewNode node, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            node.kind_ = value;
        }

        /**
         * Copies kind_ from the shared default instance, so after the call the field matches what
         * an untouched ViewNode holds.
         */
        static void clearKind(ViewNode node) {
            node.kind_ = DEFAULT_INSTANCE.kind_;
        }

        static void setTag(ViewNode node, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            node.tag_ = value;
        }

        /**
         * Builder for ViewNode. getAttributes and getKind read this.a without calling b(), while
         * every mutating method calls b() first.
         */
        public static final class Builder extends dco.a<ViewNode, ViewNode.Builder> implements ViewNodeOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(ViewNode.DEFAULT_INSTANCE);
            }

            public final Builder setViewId(String value) {
                b();
                ViewNode.setViewId((ViewNode) this.a, value);
                return this;
            }

            public final Builder setText(String value) {
                b();
                ViewNode.setText((ViewNode) this.a, value);
                return this;
            }

            public final ViewAttributes getAttributes() {
                return ((ViewNode) this.a).getAttributes();
            }

            public final Builder setAttributes(ViewAttributes value) {
                b();
                ViewNode.setAttributes((ViewNode) this.a, value);
                return this;
            }

            /**
             * Reads kind_ straight from the message being built. That is why kind_ is not private.
             */
            public final String getKind() {
                return ((ViewNode) this.a).kind_;
            }

            public final Builder setKind(String value) {
                b();
                ViewNode.setKind((ViewNode) this.a, value);
                return this;
            }

            /**
             * Calls b() and then resets kind_ through ViewNode.clearKind.
             */
            public final Builder clearKind() {
                b();
                ViewNode.clearKind((ViewNode) this.a);
                return this;
            }

            public final Builder setTag(String value) {
                b();
                ViewNode.setTag((ViewNode) this.a, value);
                return this;
            }
        }
    }

    public interface ViewNodeOrBuilder extends dcv {}

    /**
     * Holds timestamp_ (1), kind_ (2), userInfo_ (3), timing_ (4), session_ (5), pageview_ (6), a
     * String-to-PropertyValue map (7), appInfo_ (8) and deviceInfo_ (9). A oneof state_ covers
     * cases 10 and 11 (both ddi) and 12 (an Event), and EventBatch holds a list of these messages.
     */
    public static final class AppState extends dco<AppState, AppState.Builder> implements AppStateOrBuilder {
        private static volatile dcx<AppState> PARSER;
        private static final AppState DEFAULT_INSTANCE = new AppState();
        /**
         * Holds the oneof member. It is a ddi for stateCase_ 10 or 11 and an Event for 12.
         */
        Object state_;
        /**
         * bitField0_ is changed only in case 5, where it is ORed with the other message's value.
         */
        private int bitField0_;
        private long timestamp_;
        private CommonProto.UserInfo userInfo_;
        private ddk timing_;
        private Session session_;
        private Pageview pageview_;
        private CommonProto.AppInfo appInfo_;
        private CommonProto.DeviceInfo deviceInfo_;
        /**
         * stateCase_ is public, so code can change it without touching state_. The setters below
         * always assign both fields together.
         */
        public int stateCase_ = 0;
        /**
         * Before any change, the parse loop and getMutableProperties check the map's a flag and,
         * if it is false, replace the map with properties_.b().
         */
        private dct<String, CommonProto.PropertyValue> properties_ = dct.a();
        private String kind_ = "";

        static {
            DEFAULT_INSTANCE.e();
        }

        private AppState() {}

        /**
         * Private accessors like this one return a default instance in place of null and are
         * called only after a null test.
         */
        private CommonProto.UserInfo getUserInfo() {
            CommonProto.UserInfo userInfo = userInfo_;
            return userInfo == null ? CommonProto.UserInfo.getDefaultInstance() : userInfo;
        }

        private ddk getTiming() {
            ddk timing = timing_;
            return timing == null ? ddk.l() : timing;
        }

        /**
         * Checks the session_ field (field 5), not payload case 10. hasPageview below likewise
         * checks field 6, not case 11.
         */
        public final boolean hasSession() {
            return session_ != null;
        }

        /**
         * Returns Session's default when session_ is null, so the result is never null.
         */
        public final Session getSession() {
            Session session = session_;
            return session == null ? Session.getDefaultInstance() : session;
        }

        public final boolean hasPageview() {
            return pageview_ != null;
        }

        public final Pageview getPageview() {
            Pageview pageview = pageview_;
            return pageview == null ? Pageview.getDefaultInstance() : pageview;
        }

        private CommonProto.AppInfo getAppInfo() {
            CommonProto.AppInfo appInfo = appInfo_;
            return appInfo == null ? CommonProto.AppInfo.getDefaultInstance() : appInfo;
        }

        private CommonProto.DeviceInfo getDeviceInfo() {
            CommonProto.DeviceInfo deviceInfo = deviceInfo_;
            return deviceInfo == null ? CommonProto.DeviceInfo.getDefaultInstance() : deviceInfo;
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                output.a(1, timestamp);
            }
            if (!kind_.isEmpty()) {
                output.a(2, kind_);
            }
            if (userInfo_ != null) {
                output.a(3, getUserInfo());
            }
            if (timing_ != null) {
                output.a(4, getTiming());
            }
            if (session_ != null) {
                output.a(5, getSession());
            }
            if (pageview_ != null) {
                output.a(6, getPageview());
            }
            // Each map entry is written under field 7 through DEFAULT_ENTRY, in the order entrySet
            // returns them.
            for (Map.Entry entry : properties_.entrySet()) {
                ((dcs) PropertiesDefaultEntryHolder.DEFAULT_ENTRY).a(output, 7, entry.getKey(), entry.getValue());
            }
            if (appInfo_ != null) {
                output.a(8, getAppInfo());
            }
            if (deviceInfo_ != null) {
                output.a(9, getDeviceInfo());
            }
            // Cases 10 and 11 both cast to ddi. Only the case number, and hence the field number,
            // tells them apart.
            if (stateCase_ == 10) {
                output.a(10, (ddi) state_);
            }
            if (stateCase_ == 11) {
                output.a(11, (ddi) state_);
            }
            if (stateCase_ == 12) {
                output.a(12, (Event) state_);
            }
        }

        @Override
        public final int j() {
            // Returns the stored total unless this.c is -1.
            int size = this.c;
            if (size != -1) {
                return size;
            }
            size = 0;
            long timestamp = timestamp_;
            if (timestamp != 0L) {
                size += CodedOutputStream.b(1, timestamp);
            }
            if (!kind_.isEmpty()) {
                size += CodedOutputStream.b(2, kind_);
            }
            if (userInfo_ != null) {
                size += CodedOutputStream.b(3, getUserInfo());
            }
            if (timing_ != null) {
                size += CodedOutputStream.b(4, getTiming());
            }
            if (session_ != null) {
                size += CodedOutputStream.b(5, getSession());
            }
            if (pageview_ != null) {
                size += CodedOutputStream.b(6, getPageview());
            }
            for (Map.Entry entry : properties_.entrySet()) {
                // Map entries are sized by the same DEFAULT_ENTRY that writes them, under field 7.
                size += ((dcs) PropertiesDefaultEntryHolder.DEFAULT_ENTRY).a(7, entry.getKey(), entry.getValue());
            }
            if (appInfo_ != null) {
                size += CodedOutputStream.b(8, getAppInfo());
            }
            if (deviceInfo_ != null) {
                size += CodedOutputStream.b(9, getDeviceInfo());
            }
            if (stateCase_ == 10) {
                size += CodedOutputStream.b(10, (ddi) state_);
            }
            if (stateCase_ == 11) {
                size += CodedOutputStream.b(11, (ddi) state_);
            }
            if (stateCase_ == 12) {
                size += CodedOutputStream.b(12, (Event) state_);
            }
            this.c = size;
            return size;
        }

        /**
         * Passes the shared default instance and the bytes to dco.a. The result is typed as
         * AppState.
         */
        public static AppState parseFrom(byte[] data) {
            return dco.a(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            // Entry point for a new AppState. EventBatch.Builder.addEvents takes the built
            // message.
            return DEFAULT_INSTANCE.g();
        }

        // Generated-message operation dispatch, selected by operation index.
        @Override
        public final Object a(int method, Object arg0, Object arg1) {
            // Switches directly on the table value that SwitchMaps.methodIndex yields for method -
            // 1.
            switch (SwitchMaps.methodIndex[method - 1]) {
                case 1:
                    return new AppState();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Case 3 sets the map's a flag to false, the same step CustomEvent takes for
                    // its map.
                    properties_.a = false;
                    return null;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    {
                        dco.j visitor = (dco.j) arg0;
                        AppState other = (AppState) arg1;
                        // Case 5 visits the scalars with is-set flags and passes messages and the
                        // map whole, in field order, before handling the oneof.
                        timestamp_ = visitor.a(timestamp_ != 0L, timestamp_, other.timestamp_ != 0L, other.timestamp_);
                        kind_ = visitor.a(!kind_.isEmpty(), kind_, !other.kind_.isEmpty(), other.kind_);
                        userInfo_ = visitor.a(userInfo_, other.userInfo_);
                        timing_ = visitor.a(timing_, other.timing_);
                        session_ = visitor.a(session_, other.session_);
                        pageview_ = visitor.a(pageview_, other.pageview_);
                        properties_ = visitor.a(properties_, other.properties_);
                        appInfo_ = visitor.a(appInfo_, other.appInfo_);
                        deviceInfo_ = visitor.a(deviceInfo_, other.deviceInfo_);
                        // The branch follows the other message's case. Each payload branch tells
                        // the visitor whether this message already holds the same case number.
                        switch (PayloadCase.forNumber(other.stateCase_)) {
                            case SESSION:
                                state_ = visitor.c(stateCase_ == 10, state_, other.state_);
                                break;
                            case PAGEVIEW:
                                state_ = visitor.c(stateCase_ == 11, state_, other.state_);
                                break;
                            case EVENT:
                                state_ = visitor.c(stateCase_ == 12, state_, other.state_);
                                break;
                            case KIND_NOT_SET:
                                visitor.a(stateCase_ != 0);
                                break;
                            default:
                                break;
                        }
                        // Only for the dco.h.a visitor, the case number is copied when the other
                        // message has one and bitField0_ is ORed.
                        if (visitor == dco.h.a) {
                            int otherCase = other.stateCase_;
                            if (otherCase != 0) {
                                stateCase_ = otherCase;
                            }
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                case 6:
                    {
                        dck input = (dck) arg0;
                        dcm registry = (dcm) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.a();
                                // Inside this switch, break leaves only the switch and so reaches
                                // done = true, while continue goes straight back to read the next
                                // tag.
                                switch (tag) {
                                    case 0:
                                        break;
                                    // Tag 8 is field 1 with wire type 0 (the timestamp), and tag
                                    // 18 is field 2 (kind_).
                                    case 8:
                                        timestamp_ = input.f();
                                        continue;
                                    case 18:
                                        kind_ = input.c();
                                        continue;
                                    // Tag 26 is field 3. A held userInfo_ and the parsed one both
                                    // feed the stored value through the g() builder.
                                    case 26:
                                        {
                                            CommonProto.UserInfo.Builder builder;
                                            if (userInfo_ != null) {
                                                builder = userInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            userInfo_ = input.a(CommonProto.UserInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(userInfo_);
                                                userInfo_ = (CommonProto.UserInfo) builder.c();
                                            }
                                            continue;
                                        }
                                    // Tag 34 is field 4, the timing, parsed with ddk.m(). It is
                                    // handled like the other message fields.
                                    case 34:
                                        {
                                            ddk.a builder;
                                            if (timing_ != null) {
                                                builder = timing_.g();
                                            } else {
                                                builder = null;
                                            }
                                            timing_ = input.a(ddk.m(), registry);
                                            if (builder != null) {
                                                builder.a(timing_);
                                                timing_ = (ddk) builder.c();
                                            }
                                            continue;
                                        }
                                    // Tag 42 is field 5, stored in session_. This is separate from
                                    // payload case 10.
                                    case 42:
                                        {
                                            Session.Builder builder;
                                            if (session_ != null) {
                                                builder = session_.g();
                                            } else {
                                                builder = null;
                                            }
                                            session_ = input.a(Session.parser(), registry);
                                            if (builder != null) {
                                                builder.a(session_);
                                                session_ = (Session) builder.c();
                                            }
                                            continue;
                                        }
                                    // Tag 50 is field 6, stored in pageview_. This is separate
                                    // from payload case 11.
                                    case 50:
                                        {
                                            Pageview.Builder builder;
                                            if (pageview_ != null) {
                                                builder = pageview_.g();
                                            } else {
                                                builder = null;
                                            }
                                            pageview_ = input.a(Pageview.parser(), registry);
                                            if (builder != null) {
                                                builder.a(pageview_);
                                                pageview_ = (Pageview) builder.c();
                                            }
                                            continue;
                                        }
                                    // Tag 58 is field 7. Each occurrence holds one map entry, read
                                    // through DEFAULT_ENTRY after the flag check.
                                    case 58:
                                        if (!properties_.a) {
                                            properties_ = properties_.b();
                                        }
                                        PropertiesDefaultEntryHolder.DEFAULT_ENTRY.a(properties_, input, registry);
                                        continue;
                                    // Tags 66 and 74 are fields 8 and 9, appInfo_ and deviceInfo_,
                                    // each handled like the other nested messages.
                                    case 66:
                                        {
                                            CommonProto.AppInfo.Builder builder;
                                            if (appInfo_ != null) {
                                                builder = appInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            appInfo_ = input.a(CommonProto.AppInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(appInfo_);
                                                appInfo_ = (CommonProto.AppInfo) builder.c();
                                            }
                                            continue;
                                        }
                                    case 74:
                                        {
                                            CommonProto.DeviceInfo.Builder builder;
                                            if (deviceInfo_ != null) {
                                                builder = deviceInfo_.g();
                                            } else {
                                                builder = null;
                                            }
                                            deviceInfo_ = input.a(CommonProto.DeviceInfo.parser(), registry);
                                            if (builder != null) {
                                                builder.a(deviceInfo_);
                                                deviceInfo_ = (CommonProto.DeviceInfo) builder.c();
                                            }
                                            continue;
                                        }
                                    // Tag 82 is field 10 (10 << 3 | 2), read with ddi.l(). The
                                    // held value is reused only when the case is already 10, so a
                                    // ddi held under case 11 is replaced, even though it has the
                                    // same type.
                                    case 82:
                                        {
                                            ddi.a builder;
                                            if (stateCase_ == 10) {
                                                builder = ((ddi) state_).g();
                                            } else {
                                                builder = null;
                                            }
                                            state_ = input.a(ddi.l(), registry);
                                            if (builder != null) {
                                                builder.a((ddi) state_);
                                                state_ = builder.c();
                                            }
                                            stateCase_ = 10;
                                            continue;
                                        }
                                    // Tag 90 is field 11. It mirrors tag 82 but sets the case to
                                    // 11.
                                    case 90:
                                        {
                                            ddi.a builder;
                                            if (stateCase_ == 11) {
                                                builder = ((ddi) state_).g();
                                            } else {
                                                builder = null;
                                            }
                                            state_ = input.a(ddi.l(), registry);
                                            if (builder != null) {
                                                builder.a((ddi) state_);
                                                state_ = builder.c();
                                            }
                                            stateCase_ = 11;
                                            continue;
                                        }
                                    // Tag 98 is field 12, an Event. When case 12 is already set,
                                    // the held Event goes through its g() builder with the parsed
                                    // one.
                                    case 98:
                                        {
                                            Event.Builder builder;
                                            if (stateCase_ == 12) {
                                                builder = ((Event) state_).g();
                                            } else {
                                                builder = null;
                                            }
                                            state_ = input.a(Event.parser(), registry);
                                            if (builder != null) {
                                                builder.a((Event) state_);
                                                state_ = builder.c();
                                            }
                                            stateCase_ = 12;
                                            continue;
                                        }
                                    // Unknown tags go to input.b(tag). When that returns false,
                                    // the break leaves the switch and parsing stops.
                                    default:
                                        if (!input.b(tag)) {
                                            break;
                                        }
                                        continue;
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.a = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                String message = e.getMessage();
                                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                                wrapped.a = this;
                                throw new RuntimeException(wrapped);
                            }
                        }
                        break;
                    }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (AppState.class) {
                            if (PARSER == null) {
                                PARSER = new dco.b<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returned in place of nothing by callers that need an AppState; nothing in this class
         * reads it besides case 2.
         */
        public static AppState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * EventBatch's parse case reads each field 1 entry through this parser.
         */
        public static dcx<AppState> parser() {
            return DEFAULT_INSTANCE.c();
        }

        /**
         * Refuses null. An empty kind is stored and then not written.
         */
        static void setKind(AppState state, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.kind_ = value;
        }

        /**
         * Stores the cast result of builder.d() with no null check. This is the only setter for
         * userInfo_.
         */
        static void setUserInfo(AppState state, CommonProto.UserInfo.Builder builder) {
            state.userInfo_ = (CommonProto.UserInfo) builder.d();
        }

        /**
         * The timing setters come in two forms: this one refuses null, and the builder form below
         * does no check of its own.
         */
        static void setTiming(AppState state, ddk value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.timing_ = value;
        }

        static void setTiming(AppState state, ddk.a builder) {
            state.timing_ = (ddk) builder.d();
        }

        /**
         * setSession and setPageview refuse null and write fields 5 and 6. They leave stateCase_
         * unchanged.
         */
        static void setSession(AppState state, Session value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.session_ = value;
        }

        static void setPageview(AppState state, Pageview value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.pageview_ = value;
        }

        /**
         * Applies the flag-and-swap step to the map when needed and returns the map typed as Map,
         * for putAllProperties to write into.
         */
        static Map getMutableProperties(AppState state) {
            if (!state.properties_.a) {
                state.properties_ = state.properties_.b();
            }
            return state.properties_;
        }

        /**
         * setAppInfo and setDeviceInfo each refuse null before assigning their field.
         */
        static void setAppInfo(AppState state, CommonProto.AppInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.appInfo_ = value;
        }

        static void setDeviceInfo(AppState state, CommonProto.DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.deviceInfo_ = value;
        }

        /**
         * Sets the payload to case 10 and replaces any Event or case 11 value held before.
         */
        static void setSessionKind(AppState state, ddi value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.state_ = value;
            state.stateCase_ = 10;
        }

        /**
         * Sets the payload to case 11 with a ddi value. The parse loop treats this as a separate
         * field from case 10.
         */
        static void setPageviewKind(AppState state, ddi value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.state_ = value;
            state.stateCase_ = 11;
        }

        /**
         * Sets case 12. The builder overload below stores builder.d() without a null check.
         */
        static void setEvent(AppState state, Event value) {
            if (value == null) {
                throw new NullPointerException();
            }
            state.state_ = value;
            state.stateCase_ = 12;
        }

        static void setEvent(AppState state, Event.Builder builder) {
            state.state_ = builder.d();
            state.stateCase_ = 12;
        }

        /**
         * Builder for AppState. Its has and get methods read this.a without b(), while every other
         * method calls b() before writing.
         */
        public static final class Builder extends dco.a<AppState, AppState.Builder> implements AppStateOrBuilder {
            Builder(byte unused) {
                this();
            }

            private Builder() {
                super(AppState.DEFAULT_INSTANCE);
            }

            /**
             * Writes timestamp_ after b(). 0 means field 1 is omitted.
             */
            public final Builder setTimestamp(long value) {
                b();
                ((AppState) this.a).timestamp_ = value;
                return this;
            }

            public final Builder setKind(String value) {
                b();
                AppState.setKind((AppState) this.a, value);
                return this;
            }

            public final Builder setUserInfo(CommonProto.UserInfo.Builder builder) {
                b();
                AppState.setUserInfo((AppState) this.a, builder);
                return this;
            }

            public final Builder setTiming(ddk value) {
                b();
                AppState.setTiming((AppState) this.a, value);
                return this;
            }

            public final Builder setTiming(ddk.a builder) {
                b();
                AppState.setTiming((AppState) this.a, builder);
                return this;
            }

            /**
             * Reads session_ through the message being built and does not call b().
             */
            public final boolean hasSession() {
                return ((AppState) this.a).hasSession();
            }

            public final Session getSession() {
                return ((AppState) this.a).getSession();
            }

            public final Builder setSession(Session value) {
                b();
                AppState.setSession((AppState) this.a, value);
                return this;
            }

            public final boolean hasPageview() {
                return ((AppState) this.a).hasPageview();
            }

            public final Pageview getPageview() {
                return ((AppState) this.a).getPageview();
            }

            public final Builder setPageview(Pageview value) {
                b();
                AppState.setPageview((AppState) this.a, value);
                return this;
            }

            /**
             * Copies every entry of values into the map after b(). An existing key is overwritten
             * by the incoming value.
             */
            public final Builder putAllProperties(Map<String, CommonProto.PropertyValue> values) {
                b();
                AppState.getMutableProperties((AppState) this.a).putAll(values);
                return this;
            }

            public final Builder setAppInfo(CommonProto.AppInfo value) {
                b();
                AppState.setAppInfo((AppState) this.a, value);
                return this;
            }

            public final Builder setDeviceInfo(CommonProto.DeviceInfo value) {
                b();
                AppState.setDeviceInfo((AppState) this.a, value);
                return this;
            }

            /**
             * setSessionKind and setPageviewKind both store a ddi and differ only in the case
             * number, 10 or 11.
             */
            public final Builder setSessionKind(ddi value) {
                b();
                AppState.setSessionKind((AppState) this.a, value);
                return this;
            }

            public final Builder setPageviewKind(ddi value) {
                b();
                AppState.setPageviewKind((AppState) this.a, value);
                return this;
            }

            /**
             * Returns the Event when the payload case is 12 and Event's default otherwise. It
             * reads this.a without calling b().
             */
            public final Event getEvent() {
                AppState message = (AppState) this.a;
                if (message.stateCase_ == 12) {
                    return (Event) message.state_;
                }
                return Event.getDefaultInstance();
            }

            /**
             * Calls b(), then stores the Event as case 12, replacing any ddi payload.
             */
            public final Builder setEvent(Event value) {
                b();
                AppState.setEvent((AppState) this.a, value);
                return this;
            }

            public final Builder setEvent(Event.Builder builder) {
                b();
                AppState.setEvent((AppState) this.a, builder);
                return this;
            }
        }

        /**
         * Nested holder so that the map entry object is created only when the JVM first
         * initialises this class, on first use of DEFAULT_ENTRY.
         */
        static final class PropertiesDefaultEntryHolder {
            static final dcs<String, CommonProto.PropertyValue> DEFAULT_ENTRY = dcs.a(ddf.a.STRING, "", ddf.a.MESSAGE, CommonProto.PropertyValue.getDefaultInstance());
        }

        /**
         * Maps stateCase_ numbers to constants for the switch in case 5. a() returns each
         * constant's declared number.
         */
        public enum PayloadCase implements dcp.a {
            SESSION(10),
            PAGEVIEW(11),
            EVENT(12),
            KIND_NOT_SET(0);

            private final int value;

            PayloadCase(int value) {
                this.value = value;
            }

            /**
             * 0 gives KIND_NOT_SET, 10 to 12 give SESSION, PAGEVIEW and EVENT, and any other
             * number gives null. For example, forNumber(11) returns PAGEVIEW.
             */
            public static PayloadCase forNumber(int number) {
                if (number != 0) {
                    switch (number) {
                        case 10:
                            return SESSION;
                        case 11:
                            return PAGEVIEW;
                        case 12:
                            return EVENT;
                        default:
                            return null;
                    }
                }
                return KIND_NOT_SET;
            }

            @Override
            public final int a() {
                return value;
            }
        }
    }

    /**
     * Extends dcv without members and is implemented by AppState and its Builder.
     */
    public interface AppStateOrBuilder extends dcv {}
}
