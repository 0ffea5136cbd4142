/*
 * Builds the Google Translate document-page URL from the stored input and output languages, and
 * supplies JavaScript for pages shown in a WebView. Two StateFlows carry results outward: state
 * holds the URL and the last base64 payload, while stateEvent mirrors every event passed to
 * onEvent. The URL is filled by a coroutine started at construction, so collectors first see an
 * empty URL. injectJavascript picks a script by URL. One script clicks a consent form button. The
 * other restyles the page, signals when restyling is done, and forwards programmatically created
 * Blobs to an Android bridge as base64 with a derived file name.
 */
package com.brinotix.translator.activity.compose.ui.screen.docs_translator.state

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinotix.translator.languages.LanguagesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WebViewModel(
    private val languagesRepository: LanguagesRepository
) : ViewModel() {

    /**
     * Starts from the default WebViewState, so url is empty and base64String is an empty string,
     * not null, until fetchInitialData or a download replaces it.
     */
    private val _state = MutableStateFlow(WebViewState())
    /**
     * Holds the most recent event and starts at Idle. As a StateFlow it drops a value equal to the
     * current one, so an identical DownloadRequested or FileSaved sent twice in a row reaches
     * collectors only once.
     */
    private val _stateEvent = MutableStateFlow<WebViewEvent>(WebViewEvent.Idle)
    /**
     * Both flows are exposed as StateFlow, so outside code sees read-only types while only this
     * class assigns values.
     */
    val state: StateFlow<WebViewState> get() = _state
    val stateEvent: StateFlow<WebViewEvent> get() = _stateEvent

    /**
     * Records the event first, then updates state for downloads. The file name is kept only in the
     * event, never in state.
     */
    fun onEvent(event: WebViewEvent) {
        _stateEvent.value = event
        when (event) {
            is WebViewEvent.DownloadRequested -> {
                // copy keeps url and replaces only base64String, so a state already holding the
                // translate URL keeps it while the payload changes.
                _state.value = _state.value.copy(base64String = event.base64Data)
            }

            WebViewEvent.FileSaved -> {
                // Only logs. State is left unchanged, so base64String still holds the last
                // payload.
                Log.d("WebViewModel", "File has been saved successfully")
            }

            // Setting Idle only replaces the stored event, which lets a later event equal to the
            // previous one be emitted again.
            WebViewEvent.Idle -> {}
        }
    }

    init {
        // Runs once per ViewModel instance. The launched coroutine is cancelled along with
        // viewModelScope when the ViewModel is cleared.
        fetchInitialData()
    }

    private fun fetchInitialData() {
        viewModelScope.launch {
            // Both languages are read in order inside the same coroutine, and their languageCode
            // values feed the sl and tl query parameters.
            val inputLanguage = languagesRepository.getInputLanguage()
            val outputLanguage = languagesRepository.getOutputLanguage()
            Log.e(
                "WebViewModel",
                "inputLanguage=$inputLanguage, outputLanguage=$outputLanguage"
            )

            // Worked example: input code en and output code de give sl=en&tl=de, followed by
            // op=docs.
            val generatedUrl =
                "https://translate.google.com/?sl=${inputLanguage.languageCode}&tl=${outputLanguage.languageCode}&op=docs"

            // Builds a fresh WebViewState instead of using copy, so a base64String set earlier by
            // onEvent returns to the default empty string.
            _state.value = WebViewState(url = generatedUrl)
            Log.e("WebViewModel", "Generated URL=$generatedUrl")
        }
    }

    /**
     * Chooses the script by prefix match. A URL on the consent host gets the consent-clicking
     * script. Every other URL, including the translate page itself, gets the blob script.
     */
    fun injectJavascript(url: String): String {
        return if (url.startsWith("https://consent.google.com")) {
            getJavascriptForCookiesInterception()
        } else {
            getJavascriptForBlobInterception()
        }
    }


    /**
     * Returns a self-invoking script with no javascript: prefix, unlike the blob script.
     */
    private fun getJavascriptForCookiesInterception(): String {
        // The script scans every form posting to the consent save endpoint and looks for one whose
        // hidden inputs are set_sc=true, set_aps=true and set_eom=false. It clicks the button
        // inside the first such form, then breaks. A matching form without a button is skipped and
        // the scan goes on. If nothing matches, the script does nothing.
        return """
                                    (function() {
                                        const forms = document.querySelectorAll('form[action="https://consent.google.com/save"]');
                                        for (let form of forms) {
                                            console.log("Checking form: ", form)
                                            const setSc = form.querySelector('input[name="set_sc"][value="true"]');
                                            const setAps = form.querySelector('input[name="set_aps"][value="true"]');
                                            const setEom = form.querySelector('input[name="set_eom"][value="false"]');
                                            
                                            if (setSc && setAps && setEom) {
                                                console.log("Form found", form)
                                                const button = form.querySelector('button');
                                                if (button) {
                                                    console.log("Button clicked")
                                                    button.click();
                                                    break; // Stop after finding and clicking the first matching form
                                                }
                                            }
                                        }
                                    })();
                                """
    }

    /**
     * The first half hides the listed selectors and swaps one text and background colour for
     * another in every element. A MutationObserver keeps doing this on style and class changes,
     * and also hides one specific button. A 100 ms interval checks that all listed elements are
     * hidden and that no element still shows the old colour without an override. Once both hold,
     * the promise resolves and window.Android.hideLoader runs. onload is also called directly when
     * the document is already complete, because the load event would not fire again.
     */
    private fun getJavascriptForBlobInterception(): String {
        // The second half wraps URL.createObjectURL so it reads and logs blobs before delegating.
        // It also replaces window.Blob with a function that builds the real blob and returns it,
        // so new Blob still yields a real Blob. The file name is downloaded_file plus an
        // extension: application/pdf gives .pdf from the table, image/png falls back to its
        // subtype and gives .png, and no type gives .bin. The blob is read as a data URL, and only
        // the base64 part after the comma goes to window.Android.downloadFile when that function
        // exists.
        return """javascript:(function() {
        // Function to intercept and log blob downloads and pass data to Kotlin
        (function() {
            const elementsToHide = ['header', 'nav', '.sp2Bqb', '.BXabBd', '.BdXKac', '.kmrl0b'];
            const originalColor = 'rgb(26, 115, 232)';
            const newColor = 'rgb(47, 176, 178)';
            
            function applyAppearanceFixes() {
                return new Promise((resolve) => {
                    // Hide specified elements
                    elementsToHide.forEach(selector => {
                        const elements = document.querySelectorAll(selector);
                        elements.forEach(el => el.style.display = 'none');
                    });
                    

                    // Function to replace color in inline styles and computed styles
                    function replaceColor(element) {
                        if (window.getComputedStyle(element).backgroundColor === originalColor) {
                            element.style.backgroundColor = newColor;
                        }
                        if (window.getComputedStyle(element).color === originalColor) {
                            element.style.color = newColor;
                        }
                    }

                    // Replace colors for existing elements
                    document.querySelectorAll('*').forEach(element => replaceColor(element));

                    // Observe changes in dynamically added elements or changes in inline styles
                    const observer = new MutationObserver(mutations => {
                        mutations.forEach(mutation => {
                            if (mutation.type === 'attributes' && (mutation.attributeName === 'style' || mutation.attributeName === 'class')) {
                                replaceColor(mutation.target);
                                
                                // Select the div with the specified class
                                const targetDiv = document.querySelector('.PEVemc.FTPuBd');
                                
                                // Check if the div exists
                                if (targetDiv) {
                                    // Find all the button elements inside the children of the div
                                    const buttons = targetDiv.querySelectorAll('button');
                                    
                                    // Iterate through the buttons to find the one with 'pX8hTb' in its class
                                    buttons.forEach(button => {
                                        if (button.classList.contains('pX8hTb')) {
                                            // Hide the button with 'pX8hTb' in its class
                                            button.style.display = 'none';
                                        }
                                    });
                                }

                            }
                        });
                    });

                    // Start observing the entire document for style changes
                    observer.observe(document.body, { attributes: true, childList: true, subtree: true });

                    // Periodically check if all modifications are applied
                    const checkInterval = setInterval(() => {
                        const allElementsHidden = elementsToHide.every(selector => {
                            return Array.from(document.querySelectorAll(selector)).every(el => el.style.display === 'none');
                        });
                        
                        const allColorsChanged = Array.from(document.querySelectorAll('*')).every(element => {
                            const bgColor = window.getComputedStyle(element).backgroundColor;
                            const textColor = window.getComputedStyle(element).color;
                            return (bgColor !== originalColor || element.style.backgroundColor === newColor) &&
                                   (textColor !== originalColor || element.style.color === newColor);
                        });

                        if (allElementsHidden && allColorsChanged) {
                            clearInterval(checkInterval);
                            resolve();
                        }
                    }, 100); // Check every 100ms
                });
            }

            window.onload = function() {
                applyAppearanceFixes().then(() => {
                    // Call hideLoader once all appearance fixes are confirmed as applied
                    window.Android.hideLoader();
                });
            };
            if (document.readyState === 'complete') {
                window.onload();
            }

            // Intercept blob creation and downloading
            const originalCreateObjectURL = URL.createObjectURL;
            URL.createObjectURL = function(blob) {
                console.log("Intercepted a blob download:");
                console.log("Blob content:", blob);

                const reader = new FileReader();
                reader.onload = function() {
                    console.log("Blob data (base64):", reader.result);
                };
                reader.onerror = function() {
                    console.error("Failed to read the blob content");
                };

                if (blob.type.startsWith("text/")) {
                    reader.readAsText(blob);
                } else if (blob.type.startsWith("application/json")) {
                    reader.readAsText(blob);
                } else {
                    reader.readAsDataURL(blob);
                }

                return originalCreateObjectURL.apply(this, arguments);
            };

            const originalBlob = window.Blob;
            window.Blob = function(blobParts, options) {
                const blob = new originalBlob(blobParts, options);
                console.log("Created a new Blob:", blob);

            const mimeToExtension = {
            "application/msword": "doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document": "docx",
            "application/pdf": "pdf",
            "application/vnd.ms-powerpoint": "ppt",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation": "pptx",
            "application/vnd.ms-excel": "xls",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": "xlsx",
            "text/plain": "txt",
            "text/html": "html",
            "application/rtf": "rtf",
            "application/vnd.oasis.opendocument.text": "odt",
            "application/vnd.oasis.opendocument.spreadsheet": "ods",
            "application/vnd.oasis.opendocument.presentation": "odp",
            "application/json": "json",
            "application/javascript": "js",
            "application/xml": "xml",
            "application/octet-stream": "bin",
        };
        
        let filename = "downloaded_file";
        if (options && options.type) {
            console.log("options", JSON.stringify(options));
            const mimeType = options.type;
            if (mimeToExtension[mimeType]) {
                filename += "." + mimeToExtension[mimeType];
            } else {
                // Fallback to extracting the second part of the MIME type
                const typeParts = mimeType.split("/");
                if (typeParts.length > 1) {
                    filename += "." + typeParts[1];
                } else {
                    filename += ".bin"; // Default unknown type
                }
            }
        } else {
            filename += ".bin"; // Default when no MIME type is provided
        }

                const reader = new FileReader();
                reader.onload = function() {
                    console.log("Programmatically created Blob data (base64):", reader.result);
                    if (window.Android && typeof window.Android.downloadFile === 'function') {
                        window.Android.downloadFile(reader.result.split(',')[1], filename);
                    }
                };
                reader.onerror = function() {
                    console.error("Failed to read programmatically created Blob content");
                };

                reader.readAsDataURL(blob);
                return blob;
            };
        })();
    })()"""
    }
}
