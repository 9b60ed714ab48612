/*
 * Checks the retry loop of random id generation. A checker that returns true asynchronously
 * accepts a candidate, and every candidate carries a number with the requested count of digits.
 */
package obvizo.orders.jalnotra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class IdUtilitiesTest {

    @Test
    void retriesWithFreshNumbersUntilTheCheckerAccepts() {
        // Records each candidate the checker sees, in the order they are asked.
        List<OPLJalnoTra.OPLId> asked = new ArrayList<>();
        // Arguments are the digit count, a factory from the drawn number to an id, and a checker
        // answering asynchronously.
        OPLJalnoTra.OPLId id = IdUtilities.generateRandomUniqueID(
                4,
                l -> new OPLJalnoTra.OPLId("OPL-" + l),
                candidate -> {
                    asked.add(candidate);
                    // Rejects the first two candidates and accepts the third.
                    return CompletableFuture.completedFuture(asked.size() == 3);
                }).toCompletableFuture().join();

        assertEquals(3, asked.size());
        // The id returned is the candidate that was accepted, not an earlier one.
        assertEquals(asked.get(2), id);
        for (OPLJalnoTra.OPLId candidate : asked) {
            // Four digits with a non-zero first digit, so a number such as 0123 would fail the
            // match.
            assertTrue(candidate.getId().matches("OPL-[1-9][0-9]{3}"), candidate.getId());
        }
    }
}
