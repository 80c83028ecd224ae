package android.databinding;

// Written by the data binding compiler in an Android Gradle build; the app declares no binding adapters.
public interface DataBindingComponent {
}
