/*
 * Base class descriptor that builds its default type, inner-classes scope and receiver parameter
 * lazily through the storage manager, so each is computed on first use. Member scope requests
 * without an explicit refiner get one from the descriptor's module and delegate to the
 * refiner-taking overloads. The default type carries a function that produces refined variants of
 * it for a given refiner. Substitution returns a wrapping descriptor unless the substitution is
 * empty, and visitors are dispatched as links.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractClassDescriptor extends RefinableClassDescriptor {
    /**
     * Lazily computed default type; the refiner callback reads it back when refinement yields no
     * classifier.
     */
    protected final BooleanValueSource<SimpleType> defaultType;
    private final Name name;
    /**
     * Lazily built inner-classes view over the unsubstituted member scope.
     */
    private final BooleanValueSource<MemberScope2> memberScope;
    /**
     * Holds the class receiver parameter, created once and returned by getThisAsReceiverParameter.
     */
    private final BooleanValueSource<Resolvable2> typeConstructor;

    public AbstractClassDescriptor(@NotNull StorageManager2 storageManager, @NotNull Name name) {
        this.name = name;
        this.defaultType = storageManager.createLazyValue(new Function0<SimpleType>() {
            @Override 
            public SimpleType invoke() {
                // The type uses the unrefined member scope; the function builds a refined variant
                // for each refiner it is given.
                return TypeUtils.makeUnsubstitutedType(AbstractClassDescriptor.this, AbstractClassDescriptor.this.getUnsubstitutedMemberScope(), new Function1<Request2, SimpleType>() {
                    @Override 
                    public SimpleType invoke(Request2 kotlinTypeRefiner) {
                        // Builds the default type as seen through the given refiner
                        Annotated classifier;
                        classifier = kotlinTypeRefiner.refineDescriptor(AbstractClassDescriptor.this);
                        // With no refined classifier, this falls back to the cached default type
                        // of this descriptor.
                        if (classifier == null) {
                            return AbstractClassDescriptor.this.defaultType.invoke();
                        }
                        if (classifier instanceof CodeNode) {
                            // A CodeNode classifier gets a type built from the default projections
                            // of its type parameters.
                            return ListProcessor.createType((CodeNode) classifier, TypeUtils.getDefaultTypeProjections(classifier.getTypeConstructor().getParameters()));
                        }
                        if (classifier instanceof RefinableClassDescriptor) {
                            // The refined type constructor is paired with the scope refined by the
                            // same refiner, and this function is passed on so the result can be
                            // refined again.
                            return TypeUtils.makeTypeWithScope(classifier.getTypeConstructor().refine(kotlinTypeRefiner), ((RefinableClassDescriptor) classifier).getUnsubstitutedMemberScope(kotlinTypeRefiner), this);
                        }
                        // Any other classifier supplies its own default type.
                        return classifier.getDefaultType();
                    }
                });
            }
        });
        this.memberScope = storageManager.createLazyValue(new Function0<MemberScope2>() {
            @Override 
            public MemberScope2 invoke() {
                return new InnerClassesScope(AbstractClassDescriptor.this.getUnsubstitutedMemberScope());
            }
        });
        this.typeConstructor = storageManager.createLazyValue(new Function0<Resolvable2>() {
            @Override 
            public Resolvable2 invoke() {
                return new ClassReceiverParameter(AbstractClassDescriptor.this);
            }
        });
    }

    @Override
    @NotNull
    public LinkNode getOriginal() {
        return this;
    }

    @Override
    @NotNull
    public SimpleType getDefaultType() {
        SimpleType invoke = this.defaultType.invoke();
        return invoke;
    }

    @Override
    @NotNull
    public MemberScope2 getMemberScope(@NotNull Modality modality) {
        // The refiner is taken from the module that contains this descriptor.
        MemberScope2 scope = getMemberScope(modality, ResultMapper.getTypeRefiner(ItemUtils.getModule(this)));
        return scope;
    }

    @Override
    @NotNull
    public MemberScope2 getUnsubstitutedInnerClassesScope() {
        MemberScope2 invoke = this.memberScope.invoke();
        return invoke;
    }

    @Override
    @NotNull
    public MemberScope2 getMemberScope(@NotNull Modality modality, @NotNull Request2 kotlinTypeRefiner) {
        // Without a substitution the unsubstituted scope is used as is
        if (modality.isEmpty()) {
            MemberScope2 scope = getUnsubstitutedMemberScope(kotlinTypeRefiner);
            return scope;
        }
        // A non-empty modality is turned into a config, and the refined unsubstituted scope is
        // wrapped together with it.
        Config config = Config.create(modality);
        return new Utils(getUnsubstitutedMemberScope(kotlinTypeRefiner), config);
    }

    @Override
    @NotNull
    public MemberScope2 getUnsubstitutedMemberScope() {
        MemberScope2 scope = getUnsubstitutedMemberScope(ResultMapper.getTypeRefiner(ItemUtils.getModule(this)));
        return scope;
    }

    @Override
    @NotNull
    public List<Resolvable2> getContextReceivers() {
        // No context receivers are declared at this level.
        List<Resolvable2> emptyList = Collections.emptyList();
        return emptyList;
    }

    @Override 
    @NotNull
    public Name getName() {
        Name name = this.name;
        return name;
    }

    @Override
    @NotNull
    public LinkNode substitute(@NotNull Config config) {
        // An empty config returns this descriptor itself, so no wrapper is created.
        if (config.isEmpty()) {
            return this;
        }
        return new SubstitutedClassDescriptor(this, config);
    }

    @Override 
    @NotNull
    public Resolvable2 getThisAsReceiverParameter() {
        Resolvable2 invoke = this.typeConstructor.invoke();
        return invoke;
    }

    @Override 
    public <R, D> R accept(NodeVisitor<R, D> visitor, D data) {
        return visitor.visitLink(this, data);
    }
}
