package probe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
  @Test public void boots() {
    assertEquals("Bratetix Live", RuntimeEnvironment.getApplication().getString(com.bratetix.commonapp.R.string.app_name));
  }
}
